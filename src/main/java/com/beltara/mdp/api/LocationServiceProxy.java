/*
 * Uploads a batch of device locations to the phone-trace endpoint as a JSON POST. The locations
 * are passed through GeoUtil.convertLocations before serialization, and the reply is parsed into a
 * BaseResponse. Any exception yields an SS000000 response instead.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.MDPUploadLocationRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.GeoUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class LocationServiceProxy {

    public BaseResponse uploadLocationToServer(Context context, MDPUploadLocationRequest request) {

        String openApiUrl = new ConfigDao().getOpenApiUrl(context);
        String requestUrl = openApiUrl + "/api/v1/openapi/apps/phone-trace";
        // The converted list is written back into the caller's request object, so the caller sees
        // it after this call returns.
        request.setDeviceLocations(GeoUtil.convertLocations(request.getDeviceLocations()));
        Type type = new TypeToken<BaseResponse>() {
        }.getType();
        // The request is serialized once, so the same JSON string is both logged and posted.
        String json = new Gson().toJson(request);
        LogUtil.i("ALCT",
                "LocationServiceProxy --- begin execute method: LocationServiceProxy.uploadLocationToServer ");
        LogUtil.i("ALCT", "LocationServiceProxy --- uploadLocationToServer request Body is " + json);
        LogUtil.i("ALCT", "LocationServiceProxy --- uploadLocationToServer url is " + requestUrl);
        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context));
            String result = HttpUtil.post(requestUrl, map, json);
            return JsonUtil.jsonToObject(result, type);
        } catch (Exception e) {
            LogUtil.i("ALCT", "LocationServiceProxy --- uploadLocationToServer failed : The error message is " + e.getMessage());
            return new BaseResponse("SS000000", "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
    }
}

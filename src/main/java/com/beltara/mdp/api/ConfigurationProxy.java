/*
 * Fetches three server-side settings over authenticated GET requests: the location upload config,
 * the log upload config and the long/short distance limit. Each method reads the base URL from
 * ConfigDao, builds auth headers from the stored token, calls HttpUtil.get and parses the JSON
 * body with JsonUtil. No state is kept between calls. Any exception is logged and swallowed, so
 * callers receive whatever value was prepared before the request.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.response.LocationConfigResponse;
import com.beltara.mdp.response.LogConfigResponse;
import com.beltara.mdp.response.LongShortDistanceLimitResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class ConfigurationProxy {

    /**
     * When the token lookup, the request or the parsing throws, the freshly constructed default
     * response is returned. On success the result of jsonToObject replaces it.
     */
    public LocationConfigResponse loadUploadLocationConfig(Context context) {

        String openApiUrl = new ConfigDao().getOpenApiUrl(context);
        String requestUrl = openApiUrl + "/api/v1/openapi/apps/location-config";

        LocationConfigResponse locationConfigResponse = new LocationConfigResponse();
        // The TypeToken captures the full response type for parsing; loadUploadLogConfig passes
        // the class literal instead, which serves the same purpose for a non-generic type.
        Type t = new TypeToken<LocationConfigResponse>() {
        }.getType();
        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context));
            String result = HttpUtil.get(requestUrl, map);
            LogUtil.d("ALCT", "Call url:" + requestUrl + " , finished");
            locationConfigResponse = JsonUtil.jsonToObject(result, t);
        } catch (Exception e) {
            LogUtil.e("ALCT", "ConfigurationProxy --- loadUploadLocationConfig failed: The error message is " + e.getMessage());
        }
        return locationConfigResponse;
    }

    public LogConfigResponse loadUploadLogConfig(Context context){
        String openApiUrl = new ConfigDao().getOpenApiUrl(context);
        String requestUrl = openApiUrl + "/api/v1/openapi/apps/upload-log-config";
        // As in loadUploadLocationConfig, this default object is what a failed call returns.
        LogConfigResponse logConfigResponse = new LogConfigResponse();
        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context));
            String result = HttpUtil.get(requestUrl, map);
            logConfigResponse = JsonUtil.jsonToObject(result, LogConfigResponse.class);
        } catch (Exception e) {
            LogUtil.e("ALCT", "ConfigurationProxy --- loadUploadLogConfig failed: The error message is " + e.getMessage());
        }
        return logConfigResponse;
    }


    /**
     * Unlike the two loaders above, this method starts from null, so a failed request or parse
     * returns null and callers must check for it.
     */
    public LongShortDistanceLimitResponse getLongShortDistanceLimit(Context context) {
        String openApiUrl = new ConfigDao().getOpenApiUrl(context);
        String requestUrl = openApiUrl + "/api/v1/openapi/system-setting/long-short-distance-limit";

        LongShortDistanceLimitResponse longShortDistanceLimitResponse = null;
        Type t = new TypeToken<LongShortDistanceLimitResponse>() {
        }.getType();

        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context));
            String result = HttpUtil.get(requestUrl, map);
            longShortDistanceLimitResponse = JsonUtil.jsonToObject(result, t);
        } catch (Exception e) {
            LogUtil.e("ALCT", "ConfigurationProxy --- getTokenFromLocalDB failed. The error message is " + e.getMessage());
        }
        return longShortDistanceLimitResponse;
    }
}

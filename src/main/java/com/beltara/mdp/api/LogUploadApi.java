/*
 * Uploads a log request to the open API with the stored token and returns a BaseResponse. That is
 * either the parsed server reply or one built locally with an error code when sending fails.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.LogUploadRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LogUploadApi {
    public static BaseResponse uploadLog(Context context, LogUploadRequest logUploadRequest) {
        LogUtil.i("ALCT", "UploadLogProxy ------  begin to upload log");
        BaseResponse baseResponse;
        String url = new ConfigDao().getOpenApiUrl(context) + "/api/v1/openapi/apps/upload-log";
        Type type = new TypeToken<BaseResponse>() {
        }.getType();
        try {
            Gson gson = new Gson();
            baseResponse = JsonUtil.jsonToObject(HttpUtil.post(url, AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context)), gson.toJson(logUploadRequest)), type);
        } catch (OutOfMemoryError unused) {
            baseResponse = new BaseResponse("SS000002", "文件过大");
        } catch (Exception e) {
            LogUtil.e("ALCT", "uploadLog failed : The error message is " + e.getMessage());
            baseResponse = new BaseResponse("SS000000", "出了点小问题啦，请稍后重试~");
        }
        return baseResponse;
    }
}

/*
 * Reports the app's running status to the open API: the request object is turned into JSON with
 * Gson and posted with auth headers built from the token TokenUtil holds, under the base URL read
 * from ConfigDao.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.AppStatusRequest;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.Gson;

public class AppStatusApi {
    public static void uploadAppStatus(Context context, AppStatusRequest appStatusRequest) {
        ConfigDao configDao = new ConfigDao();
        String openApiUrl = configDao.getOpenApiUrl(context);
        String json = new Gson().toJson(appStatusRequest);
        try {
            HttpUtil.post(openApiUrl + "/api/v1/openapi/apps/app-running-status", AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context)), json);
        } catch (Exception e) {
            LogUtil.e("ALCT", "uploadAppStatus failed, error is: " + e.getMessage());
        }
    }
}

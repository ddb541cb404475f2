/*
 * Calls the open API's login, multiple-login, token refresh and driver lookup endpoints. Each
 * method joins a path onto the base URL from ConfigDao, sends JSON through HttpUtil with headers
 * from AuthHeaderUtil, and parses the reply with JsonUtil. The two login calls build headers from
 * a null token because they are how a token is first obtained. getDriverInfo reads the stored
 * token through TokenUtil, and refreshToken takes its token as an argument. Failures become null
 * everywhere except in refreshToken, which raises UnauthorizedException instead.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.request.GetTokenRequest;
import com.beltara.mdp.request.MultipleRegisterRequest;
import com.beltara.mdp.response.GetDriverInfoResponse;
import com.beltara.mdp.response.GetTokenResponse;
import com.beltara.mdp.response.MultipleRegisterResponse;
import com.beltara.mdp.response.OAuthResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import lombok.SneakyThrows;

public class AuthApi {
    /**
     * Returns null when building the request, the HTTP call or parsing throws, so callers must
     * check for null.
     */
    public GetTokenResponse login(Context context, GetTokenRequest getTokenRequest) {
        ConfigDao configDao = new ConfigDao();
        String openApiUrl = configDao.getOpenApiUrl(context);
        String url = openApiUrl + "/api/v1/openapi/apps/login";
        // For a non-generic class like this one, the TypeToken yields the same Type as the class
        // literal used by the other methods here.
        Type type = new TypeToken<GetTokenResponse>() {
        }.getType();
        try {
            return JsonUtil.jsonToObject(HttpUtil.post(url, AuthHeaderUtil.getAuthHeaders(null), JsonUtil.objectToJson(getTokenRequest)), type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "getTokenFromLocalDB failed. The error message is " + e.getMessage());
            return null;
        }
    }

    /**
     * Follows the same flow as login against the multiple-login endpoint, and also returns null on
     * any exception.
     */
    public MultipleRegisterResponse multipleLogin(Context context, MultipleRegisterRequest multipleRegisterRequest) {
        ConfigDao configDao = new ConfigDao();
        String openApiUrl = configDao.getOpenApiUrl(context);
        String url = openApiUrl + "/api/v1/openapi/apps/multiple-login";
        Type type = new TypeToken<MultipleRegisterResponse>() {
        }.getType();
        try {
            return JsonUtil.jsonToObject(HttpUtil.post(url, AuthHeaderUtil.getAuthHeaders(null), JsonUtil.objectToJson(multipleRegisterRequest)), type);
        } catch (Exception e) {
            LogUtil.e("ALCT", "getTokenFromLocalDB failed. The error message is " + e.getMessage());
            return null;
        }
    }

    /**
     * Either returns an OAuthResponse with a non-empty token or throws UnauthorizedException. It never
     * returns null.
     */
    @SneakyThrows
    public static OAuthResponse refreshToken(Context context, String token, String refreshToken) {
        OAuthResponse oauth;
        // refreshToken is appended to the path as is, with no encoding, while token only goes into
        // the auth header.
        String url = new ConfigDao().getOpenApiUrl(context) + "/api/v1/openapi/apps/refresh-token/" + refreshToken;
        try {
            oauth = JsonUtil.jsonToObject(HttpUtil.post(url, AuthHeaderUtil.getAuthHeaders(token), null), OAuthResponse.class);
        } catch (UnauthorizedException e) {
            throw e;
        } catch (Exception e) {
            LogUtil.e("ALCT", "refreshToken failed, error is: " + e.getMessage());
            oauth = null;
        }
        // A reply that parses but reports an error or carries no token counts as a failed refresh.
        if (oauth == null || oauth.hasError() || StringUtil.isEmpty(oauth.getToken())) {
            throw new UnauthorizedException();
        }
        return oauth;
    }

    public static GetDriverInfoResponse getDriverInfo(Context context) {
        GetDriverInfoResponse getDriverInfoResponse;
        try {
            // URL building sits inside the try too, so a failing ConfigDao lookup also ends in
            // null.
            String url = new ConfigDao().getOpenApiUrl(context) + "/api/v1/openapi/apps/driver";
            getDriverInfoResponse = JsonUtil.jsonToObject(HttpUtil.get(url, AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context))), GetDriverInfoResponse.class);
        } catch (Exception e) {
            LogUtil.e("getDriverInfo failed. The error message is " + e.getMessage());
            getDriverInfoResponse = null;
        }
        return getDriverInfoResponse;
    }
}

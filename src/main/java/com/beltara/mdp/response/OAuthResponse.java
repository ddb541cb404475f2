/*
 * Holds a token, refresh token and expiry, plus a code and message, and hasError reads the code to
 * tell a refusal from a grant.
 */
package com.beltara.mdp.response;

import com.beltara.mdp.util.StringUtil;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class OAuthResponse {
    @SerializedName("token")
    public String token;

    @SerializedName("refreshToken")
    public String refreshToken;

    /**
     * A primitive long, so an absent expiryIn reads as 0.
     */
    @SerializedName("expiryIn")
    public long expiryIn;

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiryIn() {
        return expiryIn;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * As in BaseResponse: a non-empty code is the server's refusal.
     */
    public boolean hasError() {
        // Only code is checked here, so a message that arrives without a code does not count as an
        // error.
        return !StringUtil.isEmpty(code);
    }

}

/*
 * Holds a token, its refresh token and expiry, plus a code and message, using the same JSON keys
 * as OAuthResponse.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class GetTokenResponse {
    @SerializedName("token")
    public String token;

    @SerializedName("refreshToken")
    public String refreshToken;

    /**
     * A primitive long, so it reads as 0 rather than null when the JSON omits expiryIn.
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

}

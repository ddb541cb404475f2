/*
 * Holds a list of enterprise-token pairs, along with a top-level code and message for the whole
 * call.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class MultipleRegisterResponse {
    /**
     * Each entry carries its own OAuthResponse, whose code can report an error for that entry
     * alone through hasError.
     */
    @SerializedName("oauthResponse")
    public List<EnterpriseTokenResponse> oauthResponse;

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    public List<EnterpriseTokenResponse> getOauthResponse() {
        return oauthResponse;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Pairs an enterprise code with the OAuthResponse issued for it, and MultipleRegisterResponse
 * holds a list of these pairs.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class EnterpriseTokenResponse {
    @SerializedName("enterpriseCode")
    public String enterpriseCode;

    /**
     * Read from the JSON key oauthResponse, even though the field is named oAuthResponse.
     */
    @SerializedName("oauthResponse")
    public OAuthResponse oAuthResponse;

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public OAuthResponse getOAuthResponse() {
        return oAuthResponse;
    }

}

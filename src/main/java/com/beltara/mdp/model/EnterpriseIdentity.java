package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One enterprise's app credentials for the multiple login.
 */
@Data
public class EnterpriseIdentity {
    /**
     * The JSON keys come from SerializedName, so renaming a field leaves the JSON unchanged.
     */
    @SerializedName("appIdentity")
    public String appIdentity;
    @SerializedName("appKey")
    public String appKey;
    @SerializedName("enterpriseCode")
    public String enterpriseCode;
}

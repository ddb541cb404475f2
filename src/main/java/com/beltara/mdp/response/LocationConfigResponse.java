/*
 * Holds two integer settings read from JSON: sdkUploadInterval and sdkCollectLocationPeriod.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class LocationConfigResponse {
    /**
     * Both fields are primitive ints, so a missing key leaves them at 0.
     */
    @SerializedName("sdkUploadInterval")
    public int sdkUploadInterval;
    @SerializedName("sdkCollectLocationPeriod")
    public int sdkCollectLocationPeriod;

    public int getSdkUploadInterval() {
        return sdkUploadInterval;
    }

    public int getSdkCollectLocationPeriod() {
        return sdkCollectLocationPeriod;
    }
}

/*
 * Holds a log upload interval and an onlyWifi flag read from JSON.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class LogConfigResponse {
    @SerializedName("sdkUploadLogInterval")
    public int sdkUploadLogInterval;

    /**
     * A missing onlyWifi key leaves this false, the primitive default.
     */
    @SerializedName("onlyWifi")
    public boolean onlyWifi;

    public int getSdkUploadLogInterval() {
        return sdkUploadLogInterval;
    }

    public boolean getOnlyWifi() {
        return onlyWifi;
    }
}

package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * content is a data URL of the log text; deviceToken names the device.
 */
@Data
@AllArgsConstructor
public class LogUploadRequest {
    /**
     * The all-arguments constructor takes content first, then deviceToken, in field order.
     */
    @SerializedName("content")
    public String content;
    @SerializedName("deviceToken")
    public String deviceToken;
}

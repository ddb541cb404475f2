/*
 * Holds a list of running shipments under data, with a code and message for the whole call.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class RunningShipmentsResponse {
    /**
     * This is null, not an empty list, when the JSON has no data key.
     */
    @SerializedName("data")
    public List<RunningShipmentResponse> data;

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    public List<RunningShipmentResponse> getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

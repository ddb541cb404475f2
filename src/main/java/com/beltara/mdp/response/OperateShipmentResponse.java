/*
 * Wraps a single RunningShipmentResponse under the JSON key data, alongside the BaseResponse
 * fields.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class OperateShipmentResponse extends BaseResponse{

    @SerializedName("data")
    public RunningShipmentResponse data;

    public RunningShipmentResponse getData() {
        return data;
    }
}

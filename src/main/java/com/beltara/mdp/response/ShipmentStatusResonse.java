/*
 * Gson reads shipmentCode and status from the body; an error answer sets the inherited code and
 * message instead.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The current status of one shipment.
 */
@Data
public class ShipmentStatusResonse extends BaseResponse {
    @SerializedName("shipmentCode")
    public String shipmentCode;
    @SerializedName("status")
    public String status;
}

/*
 * Describes one running shipment: its codes, pickup date, enterprise and distance, with its own
 * code and message fields.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class RunningShipmentResponse {
    /**
     * These code and message fields sit inside each shipment entry, separate from any code on the
     * enclosing response.
     */
    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    @SerializedName("shipmentCode")
    public String shipmentCode;

    @SerializedName("customerShipmentCode")
    public String customerShipmentCode;

    /**
     * The pickup date is kept as the raw JSON string, and no date parsing happens here.
     */
    @SerializedName("pickupDate")
    public String pickupDate;

    @SerializedName("enterpriseCode")
    public String enterpriseCode;

    /**
     * A missing distance reads as 0.0.
     */
    @SerializedName("distance")
    public double distance;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getShipmentCode() {
        return shipmentCode;
    }

    public String getCustomerShipmentCode() {
        return customerShipmentCode;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public double getDistance() {
        return distance;
    }
}

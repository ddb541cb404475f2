package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The critical distance in metres that splits short from long shipments, and the collect interval
 * for each, in milliseconds.
 */
@Data
public class LongShortDistanceLimitResponse {
    /**
     * In metres: 5000 here splits at a shipment distance of 5.0 km.
     */
    @SerializedName("shipmentDistanceCritical")
    public int shipmentDistanceCritical;
    @SerializedName("collectLocationIntervalLong")
    public int collectLocationIntervalLong;
    @SerializedName("collectLocationIntervalShort")
    public int collectLocationIntervalShort;
}

package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One signed goods line of a shipment.
 */
@Data
public class Goods {
    @SerializedName("goodsName")
    public String goodsName;
    /**
     * A double, so fractional quantities keep their decimals.
     */
    @SerializedName("quantity")
    public double quantity;
    @SerializedName("unit")
    public String unit;
}

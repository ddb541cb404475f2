/*
 * Gson maps one position's JSON, with the time as text and the coordinates as doubles; GeoUtil
 * converts lists of these.
 */
package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One uploaded position.
 */
@Data
public class MDPLocation {
    @SerializedName("time")
    public String time;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("accuracy")
    public double accuracy;
}

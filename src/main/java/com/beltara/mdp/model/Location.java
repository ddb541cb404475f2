package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One position as the location service gives it: Baidu (BD-09) coordinates and the time as text.
 */
@Data
public class Location {
    @SerializedName("baiduLongitude")
    public double baiduLongitude;
    @SerializedName("baiduLatitude")
    public double baiduLatitude;
    /**
     * Kept as text. LocationDBModel stores the time as a Date.
     */
    @SerializedName("time")
    public String time;
    @SerializedName("interval")
    public int interval;
}

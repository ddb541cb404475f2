/*
 * Converts BD-09 positions to GCJ-02 one at a time into a new list, keeping each position's time
 * and accuracy.
 */
package com.beltara.mdp.util;

import com.beltara.mdp.model.MDPLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions are stored in Baidu's BD-09 coordinates; the open API takes GCJ-02.
 */
public class GeoUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * The input list is left as it is; an empty list gives an empty list.
     */
    public static List<MDPLocation> convertLocations(List<MDPLocation> locations) {
        List<MDPLocation> converted = new ArrayList<>();
        for (MDPLocation location : locations) {
            // Removes the fixed offsets, then applies a small sine and cosine correction in polar
            // form, before rebuilding longitude and latitude from radius z and angle theta.
            double x = location.getLongitude() - 0.0065;
            double y = location.getLatitude() - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
            MDPLocation gcj = new MDPLocation();
            gcj.setTime(location.getTime());
            gcj.setAccuracy(location.getAccuracy());
            gcj.setLongitude(z * Math.cos(theta));
            gcj.setLatitude(z * Math.sin(theta));
            converted.add(gcj);
        }
        return converted;
    }
}

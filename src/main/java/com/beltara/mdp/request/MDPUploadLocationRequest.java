/*
 * Location upload body built from stored location rows. The constructor turns each LocationDBModel
 * into an MDPLocation with a formatted time and copies its coordinates and accuracy, then sets the
 * device token and driver code. Gson writes the list under the key locations, not deviceLocations.
 * equals, hashCode and toString cover the token, the list and the driver code.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.model.MDPLocation;
import com.beltara.mdp.util.TimeUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MDPUploadLocationRequest {
    @SerializedName("deviceToken")
    public String deviceToken;
    @SerializedName("driverCode")
    public String driverCode;
    @SerializedName("locations")
    public List<MDPLocation> deviceLocations;

    /**
     * A null list throws NullPointerException in the loop, while an empty list yields an empty
     * "locations" array.
     */
    public MDPUploadLocationRequest(String deviceToken, List<LocationDBModel> locations, String driverCode) {
        // A new list is built on each call, so the request does not share the caller's list of
        // LocationDBModel rows.
        List<MDPLocation> deviceLocations = new ArrayList<>();
        for (LocationDBModel locationDBModel : locations) {
            MDPLocation location = new MDPLocation();
            // The stored time passes through TimeUtil.TimeFormatter, so the JSON carries its
            // formatted form rather than the raw value.
            location.setTime(TimeUtil.TimeFormatter.format(locationDBModel.getTime()));
            location.setLongitude(locationDBModel.getLongitude());
            location.setLatitude(locationDBModel.getLatitude());
            location.setAccuracy(locationDBModel.getAccuracy());
            deviceLocations.add(location);
        }
        setDeviceLocations(deviceLocations);
        setDeviceToken(deviceToken);
        setDriverCode(driverCode);
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public String getDriverCode() {
        return this.driverCode;
    }

    /**
     * The lists are compared with List.equals, so the same locations must appear in the same
     * order, each judged by MDPLocation's own equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MDPUploadLocationRequest)) {
            return false;
        }
        MDPUploadLocationRequest request = (MDPUploadLocationRequest) obj;
        if (!request.canEqual(this)) {
            return false;
        }
        String deviceToken = getDeviceToken();
        String deviceToken2 = request.getDeviceToken();
        if (deviceToken == null) {
            if (deviceToken2 != null) {
                return false;
            }
        } else if (!deviceToken.equals(deviceToken2)) {
            return false;
        }
        List<MDPLocation> deviceLocations = getDeviceLocations();
        List<MDPLocation> deviceLocations2 = request.getDeviceLocations();
        if (deviceLocations == null) {
            if (deviceLocations2 != null) {
                return false;
            }
        } else if (!deviceLocations.equals(deviceLocations2)) {
            return false;
        }
        String driverCode = getDriverCode();
        String driverCode2 = request.getDriverCode();
        if (driverCode == null) {
            if (driverCode2 != null) {
                return false;
            }
        } else if (!driverCode.equals(driverCode2)) {
            return false;
        }
        return true;
    }

    /**
     * Folds deviceToken, the location list and driverCode, with 59 as the multiplier and 43 for
     * null. An empty list hashes to 1, so a null token and a null driver code with no locations
     * give (43 + 59) * 59 = 6018, then (6018 + 1) * 59 = 355121, plus 43 = 355164.
     */
    @Override
    public int hashCode() {
        String deviceToken = getDeviceToken();
        int hashCode = 43;
        int hashCode2 = ((deviceToken == null ? 43 : deviceToken.hashCode()) + 59) * 59;
        List<MDPLocation> deviceLocations = getDeviceLocations();
        int hashCode3 = (hashCode2 + (deviceLocations == null ? 43 : deviceLocations.hashCode())) * 59;
        String driverCode = getDriverCode();
        if (driverCode != null) {
            hashCode = driverCode.hashCode();
        }
        return hashCode3 + hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MDPUploadLocationRequest(deviceToken=");
        builder.append(getDeviceToken());
        builder.append(", deviceLocations=");
        builder.append(getDeviceLocations());
        builder.append(", driverCode=");
        builder.append(getDriverCode());
        builder.append(")");
        return builder.toString();
    }

    /**
     * Stores the given list without copying it, so later changes to it show up in the request.
     */
    public void setDeviceLocations(List<MDPLocation> deviceLocations) {
        this.deviceLocations = deviceLocations;
    }

    /**
     * Returns the stored list itself, so changing it alters equals, hashCode and the serialized
     * output.
     */
    public List<MDPLocation> getDeviceLocations() {
        return this.deviceLocations;
    }

    public boolean canEqual(Object obj) {
        return obj instanceof MDPUploadLocationRequest;
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }
}

/*
 * Holds a single driver code read from the JSON key driverCode.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class GetDriverInfoResponse {
    @SerializedName("driverCode")
    public String driverCode;

    public String getDriverCode() {
        return driverCode;
    }
}

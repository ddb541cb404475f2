package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The app's running status, as reported to the open API.
 */
@Data
public class AppStatusRequest {
    /**
     * The default Gson in JsonUtil leaves null fields out of the JSON.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("time")
    public String time;
}

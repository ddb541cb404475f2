package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * result is true when the tag belongs to the shipment.
 */
@Data
public class NfcCheckResponse extends BaseResponse {
    @SerializedName("result")
    public boolean result;

    /**
     * Written by hand because Lombok names a boolean getter isResult.
     */
    public boolean getResult() {
        return result;
    }
}

package com.beltara.mdp.response;

import com.beltara.mdp.util.StringUtil;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The open API's error answer, {"code": ..., "message": ...}; SS000000 and SS000001 are set
 * locally for a general failure and for an expired identity.
 */
@Data
public class BaseResponse {
    /**
     * The JSON key "code" lands here. A body without it leaves this null.
     */
    @SerializedName("code")
    public String errorCode;
    @SerializedName("message")
    public String errorMessage;

    public BaseResponse() {
    }

    public BaseResponse(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * A null or empty code means no error. Any other code, SS000000 and SS000001 included, means
     * an error.
     */
    public boolean hasError() {
        return !StringUtil.isEmpty(errorCode);
    }
}

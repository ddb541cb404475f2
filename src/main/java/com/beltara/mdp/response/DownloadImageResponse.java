/*
 * Holds one image's content as a String under the JSON key fileData, alongside the BaseResponse
 * fields.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DownloadImageResponse extends BaseResponse {
    @SerializedName("fileData")
    public String fileData;

    public String getFileData() {
        return fileData;
    }
}

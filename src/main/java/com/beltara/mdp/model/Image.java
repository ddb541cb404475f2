package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * An image file; fileData holds its bytes in Base64.
 */
@Data
public class Image {
    @SerializedName("fileName")
    public String fileName;
    @SerializedName("fileExtension")
    public String fileExtension;
    /**
     * Base64 text, such as Base64Util.encode gives, with no line breaks.
     */
    @SerializedName("fileData")
    public String fileData;
}

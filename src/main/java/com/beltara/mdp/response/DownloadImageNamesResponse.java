/*
 * Holds a list of image names, adding it to the fields inherited from BaseResponse.
 */
package com.beltara.mdp.response;

import java.util.ArrayList;

import lombok.Data;

@Data
public class DownloadImageNamesResponse extends BaseResponse {
    public ArrayList<String> imageNames;

    public void setImageNames(ArrayList<String> imageNames) {
        this.imageNames = imageNames;
    }
}

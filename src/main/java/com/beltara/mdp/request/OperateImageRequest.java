/*
 * Request body that adds a shipment code, an image type and a driver code to what it inherits from
 * Image. Gson also serializes the inherited instance fields. equals and hashCode look only at the
 * three fields declared here.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.Image;
import com.google.gson.annotations.SerializedName;

public class OperateImageRequest extends Image {
    @SerializedName("driverCode")
    public String driverCode;
    @SerializedName("imageType")
    public String imageType;
    @SerializedName("shipmentCode")
    public String shipmentCode;

    public OperateImageRequest() {
    }

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    /**
     * Narrows the check to this class; equals calls it on the argument so subclasses can opt out.
     */
    @Override
    public boolean canEqual(Object obj) {
        return obj instanceof OperateImageRequest;
    }

    /**
     * Fields inherited from Image are not compared, so two requests that differ only there are
     * equal. The three own fields must all match, with null against null counting as a match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OperateImageRequest)) {
            return false;
        }
        OperateImageRequest operateImageRequest = (OperateImageRequest) obj;
        if (!operateImageRequest.canEqual(this)) {
            return false;
        }
        String shipmentCode = getShipmentCode();
        String shipmentCode2 = operateImageRequest.getShipmentCode();
        if (shipmentCode == null) {
            if (shipmentCode2 != null) {
                return false;
            }
        } else if (!shipmentCode.equals(shipmentCode2)) {
            return false;
        }
        String imageType = getImageType();
        String imageType2 = operateImageRequest.getImageType();
        if (imageType == null) {
            if (imageType2 != null) {
                return false;
            }
        } else if (!imageType.equals(imageType2)) {
            return false;
        }
        String driverCode = getDriverCode();
        String driverCode2 = operateImageRequest.getDriverCode();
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
     * Uses the same three fields as equals, folded with multiplier 59 and 43 for null; inherited
     * fields add nothing. All null gives 6018, then (6018 + 43) * 59 = 357599, plus 43 = 357642.
     */
    @Override
    public int hashCode() {
        String shipmentCode = getShipmentCode();
        int hashCode = 43;
        int hashCode2 = ((shipmentCode == null ? 43 : shipmentCode.hashCode()) + 59) * 59;
        String imageType = getImageType();
        int hashCode3 = (hashCode2 + (imageType == null ? 43 : imageType.hashCode())) * 59;
        String driverCode = getDriverCode();
        if (driverCode != null) {
            hashCode = driverCode.hashCode();
        }
        return hashCode3 + hashCode;
    }

    /**
     * imageType is printed under the label operationType, and inherited fields are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OperateImageRequest(shipmentCode=");
        builder.append(getShipmentCode());
        builder.append(", operationType=");
        builder.append(getImageType());
        builder.append(", driverCode=");
        builder.append(getDriverCode());
        builder.append(")");
        return builder.toString();
    }

    public String getShipmentCode() {
        return this.shipmentCode;
    }

    public String getImageType() {
        return this.imageType;
    }

    public String getDriverCode() {
        return this.driverCode;
    }
}

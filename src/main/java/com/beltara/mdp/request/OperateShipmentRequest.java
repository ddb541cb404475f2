/*
 * Shipment operation body: a shipment code, an operation type, a driver code and a list of Goods
 * under signDetails, on top of whatever Location contributes through inheritance, which Gson also
 * serializes. equals, hashCode and toString look only at the four fields declared here.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Location;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperateShipmentRequest extends Location {
    @SerializedName("driverCode")
    public String driverCode;
    @SerializedName("operationType")
    public String operationType;
    @SerializedName("shipmentCode")
    public String shipmentCode;
    @SerializedName("signDetails")
    public List<Goods> signDetails;

    public OperateShipmentRequest() {
    }

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    /**
     * Overrides Location's canEqual; equals calls it on the argument so a subclass can refuse
     * equality.
     */
    @Override
    public boolean canEqual(Object obj) {
        return obj instanceof OperateShipmentRequest;
    }

    public String getDriverCode() {
        return this.driverCode;
    }

    /**
     * Checks shipmentCode, operationType, signDetails and driverCode in that order. The list must
     * match element by element and in order, by Goods' own equals. Fields from Location are
     * ignored, so two requests that differ only in inherited fields are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OperateShipmentRequest)) {
            return false;
        }
        OperateShipmentRequest operateShipmentRequest = (OperateShipmentRequest) obj;
        if (!operateShipmentRequest.canEqual(this)) {
            return false;
        }
        String shipmentCode = getShipmentCode();
        String shipmentCode2 = operateShipmentRequest.getShipmentCode();
        if (shipmentCode == null) {
            if (shipmentCode2 != null) {
                return false;
            }
        } else if (!shipmentCode.equals(shipmentCode2)) {
            return false;
        }
        String operationType = getOperationType();
        String operationType2 = operateShipmentRequest.getOperationType();
        if (operationType == null) {
            if (operationType2 != null) {
                return false;
            }
        } else if (!operationType.equals(operationType2)) {
            return false;
        }
        List<Goods> signDetails = getSignDetails();
        List<Goods> signDetails2 = operateShipmentRequest.getSignDetails();
        if (signDetails == null) {
            if (signDetails2 != null) {
                return false;
            }
        } else if (!signDetails.equals(signDetails2)) {
            return false;
        }
        String driverCode = getDriverCode();
        String driverCode2 = operateShipmentRequest.getDriverCode();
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
     * Combines the four fields with multiplier 59 and 43 for null, adding driverCode last without
     * a multiply. With a null shipment code, operation type and driver code and an empty
     * signDetails list (hash 1): 6018, then 357599, then (357599 + 1) * 59 = 21098400, plus 43 =
     * 21098443.
     */
    @Override
    public int hashCode() {
        String shipmentCode = getShipmentCode();
        int hashCode = 43;
        int hashCode2 = ((shipmentCode == null ? 43 : shipmentCode.hashCode()) + 59) * 59;
        String operationType = getOperationType();
        int hashCode3 = (hashCode2 + (operationType == null ? 43 : operationType.hashCode())) * 59;
        List<Goods> signDetails = getSignDetails();
        int hashCode4 = (hashCode3 + (signDetails == null ? 43 : signDetails.hashCode())) * 59;
        String driverCode = getDriverCode();
        if (driverCode != null) {
            hashCode = driverCode.hashCode();
        }
        return hashCode4 + hashCode;
    }

    /**
     * Prints the four own fields and leaves inherited ones out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OperateShipmentRequest(shipmentCode=");
        builder.append(getShipmentCode());
        builder.append(", operationType=");
        builder.append(getOperationType());
        builder.append(", signDetails=");
        builder.append(getSignDetails());
        builder.append(", driverCode=");
        builder.append(getDriverCode());
        builder.append(")");
        return builder.toString();
    }

    /**
     * Stores the list reference as given without copying it, so later edits to the list change
     * this request.
     */
    public void setSignDetails(List<Goods> signDetails) {
        this.signDetails = signDetails;
    }

    public String getOperationType() {
        return this.operationType;
    }

    public List<Goods> getSignDetails() {
        return this.signDetails;
    }

    public String getShipmentCode() {
        return this.shipmentCode;
    }
}

/*
 * Request body pairing an NFC tag id with a shipment code and a driver code, which Gson writes
 * under the annotated keys. equals, hashCode and toString all work over those three fields.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

public class CheckNfcRequest {
    @SerializedName("driverCode")
    public String driverCode;
    @SerializedName("nfcId")
    public String nfcId;
    @SerializedName("shipmentCode")
    public String shipmentCode;

    public CheckNfcRequest() {
    }

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
    }

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    /**
     * Equal when nfcId, shipmentCode and driverCode all match, with a null field matching only
     * null. The argument's canEqual is asked first, so a subclass that overrides it can decline
     * and equals stays symmetric.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CheckNfcRequest)) {
            return false;
        }
        CheckNfcRequest checkNfcRequest = (CheckNfcRequest) obj;
        if (!checkNfcRequest.canEqual(this)) {
            return false;
        }
        String nfcId = getNfcId();
        String nfcId2 = checkNfcRequest.getNfcId();
        if (nfcId == null) {
            if (nfcId2 != null) {
                return false;
            }
        } else if (!nfcId.equals(nfcId2)) {
            return false;
        }
        String shipmentCode = getShipmentCode();
        String shipmentCode2 = checkNfcRequest.getShipmentCode();
        if (shipmentCode == null) {
            if (shipmentCode2 != null) {
                return false;
            }
        } else if (!shipmentCode.equals(shipmentCode2)) {
            return false;
        }
        String driverCode = getDriverCode();
        String driverCode2 = checkNfcRequest.getDriverCode();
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
     * Folds the same three fields as equals, multiplying by 59 after each and using 43 for null,
     * so equal requests hash alike. With every field null: (43 + 59) * 59 = 6018, then (6018 + 43)
     * * 59 = 357599, plus 43 gives 357642. Int overflow on long strings wraps silently.
     */
    @Override
    public int hashCode() {
        String nfcId = getNfcId();
        int hashCode = 43;
        int hashCode2 = ((nfcId == null ? 43 : nfcId.hashCode()) + 59) * 59;
        String shipmentCode = getShipmentCode();
        int hashCode3 = (hashCode2 + (shipmentCode == null ? 43 : shipmentCode.hashCode())) * 59;
        String driverCode = getDriverCode();
        if (driverCode != null) {
            hashCode = driverCode.hashCode();
        }
        return hashCode3 + hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CheckNfcRequest(nfcId=");
        builder.append(getNfcId());
        builder.append(", shipmentCode=");
        builder.append(getShipmentCode());
        builder.append(", driverCode=");
        builder.append(getDriverCode());
        builder.append(")");
        return builder.toString();
    }

    /**
     * Public and non-final so subclasses can override it; equals calls it on the argument.
     */
    public boolean canEqual(Object obj) {
        return obj instanceof CheckNfcRequest;
    }

    public String getShipmentCode() {
        return this.shipmentCode;
    }

    public String getDriverCode() {
        return this.driverCode;
    }

    public String getNfcId() {
        return this.nfcId;
    }
}

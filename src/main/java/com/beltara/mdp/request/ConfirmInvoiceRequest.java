/*
 * Request body carrying a driver invoice code, an enterprise code and a driver code, serialized by
 * Gson under the annotated keys, with value equality over those three fields.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

public class ConfirmInvoiceRequest {
    @SerializedName("driverCode")
    public String driverCode;
    @SerializedName("driverInvoiceCode")
    public String driverInvoiceCode;
    @SerializedName("enterpriseCode")
    public String enterpriseCode;

    public ConfirmInvoiceRequest() {
    }

    public void setDriverInvoiceCode(String driverInvoiceCode) {
        this.driverInvoiceCode = driverInvoiceCode;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    /**
     * Compares driverInvoiceCode, then enterpriseCode, then driverCode, and returns false at the
     * first mismatch. Two nulls match, but a null against a value does not. canEqual runs on the
     * argument first, so subclasses that override it can opt out of equality with this type.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConfirmInvoiceRequest)) {
            return false;
        }
        ConfirmInvoiceRequest confirmInvoiceRequest = (ConfirmInvoiceRequest) obj;
        if (!confirmInvoiceRequest.canEqual(this)) {
            return false;
        }
        String driverInvoiceCode = getDriverInvoiceCode();
        String driverInvoiceCode2 = confirmInvoiceRequest.getDriverInvoiceCode();
        if (driverInvoiceCode == null) {
            if (driverInvoiceCode2 != null) {
                return false;
            }
        } else if (!driverInvoiceCode.equals(driverInvoiceCode2)) {
            return false;
        }
        String enterpriseCode = getEnterpriseCode();
        String enterpriseCode2 = confirmInvoiceRequest.getEnterpriseCode();
        if (enterpriseCode == null) {
            if (enterpriseCode2 != null) {
                return false;
            }
        } else if (!enterpriseCode.equals(enterpriseCode2)) {
            return false;
        }
        String driverCode = getDriverCode();
        String driverCode2 = confirmInvoiceRequest.getDriverCode();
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
     * Must combine exactly the fields that equals checks. Each step adds the field's hash (43 for
     * null) and multiplies by 59, and the last field is added without the multiply. With
     * driverInvoiceCode "a" (hash 97) and the rest null: (97 + 59) * 59 = 9204, then (9204 + 43) *
     * 59 = 545573, plus 43 gives 545616.
     */
    @Override
    public int hashCode() {
        String driverInvoiceCode = getDriverInvoiceCode();
        int hashCode = 43;
        int hashCode2 = ((driverInvoiceCode == null ? 43 : driverInvoiceCode.hashCode()) + 59) * 59;
        String enterpriseCode = getEnterpriseCode();
        int hashCode3 = (hashCode2 + (enterpriseCode == null ? 43 : enterpriseCode.hashCode())) * 59;
        String driverCode = getDriverCode();
        if (driverCode != null) {
            hashCode = driverCode.hashCode();
        }
        return hashCode3 + hashCode;
    }

    /**
     * Fields print in the order driverInvoiceCode, enterpriseCode, driverCode, with nulls shown as
     * the text null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ConfirmInvoiceRequest(driverInvoiceCode=");
        builder.append(getDriverInvoiceCode());
        builder.append(", enterpriseCode=");
        builder.append(getEnterpriseCode());
        builder.append(", driverCode=");
        builder.append(getDriverCode());
        builder.append(")");
        return builder.toString();
    }

    /**
     * equals asks this on the other object; override it in any subclass that adds fields.
     */
    public boolean canEqual(Object obj) {
        return obj instanceof ConfirmInvoiceRequest;
    }

    public String getEnterpriseCode() {
        return this.enterpriseCode;
    }

    public String getDriverCode() {
        return this.driverCode;
    }

    public String getDriverInvoiceCode() {
        return this.driverInvoiceCode;
    }
}

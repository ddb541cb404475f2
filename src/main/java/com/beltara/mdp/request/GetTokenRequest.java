/*
 * Login request body that AuthApi.login serializes: app identity and key, driver identity and
 * enterprise code, under the annotated JSON keys. Equality, hashing and text output all cover the
 * four fields.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

public class GetTokenRequest {
    @SerializedName("appIdentity")
    public String appIdentity;
    @SerializedName("appKey")
    public String appKey;
    @SerializedName("driverIdentity")
    public String driverIdentity;
    @SerializedName("enterpriseCode")
    public String enterpriseCode;

    /**
     * Fields start null and are filled through the setters or by Gson.
     */
    public GetTokenRequest() {
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public void setAppIdentity(String appIdentity) {
        this.appIdentity = appIdentity;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDriverIdentity(String driverIdentity) {
        this.driverIdentity = driverIdentity;
    }

    /**
     * True only when enterpriseCode, appIdentity, appKey and driverIdentity each match, with null
     * equal to null alone. The argument's canEqual is consulted first so equality stays symmetric
     * with subclasses.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetTokenRequest)) {
            return false;
        }
        GetTokenRequest getTokenRequest = (GetTokenRequest) obj;
        if (!getTokenRequest.canEqual(this)) {
            return false;
        }
        String enterpriseCode = getEnterpriseCode();
        String enterpriseCode2 = getTokenRequest.getEnterpriseCode();
        if (enterpriseCode == null) {
            if (enterpriseCode2 != null) {
                return false;
            }
        } else if (!enterpriseCode.equals(enterpriseCode2)) {
            return false;
        }
        String appIdentity = getAppIdentity();
        String appIdentity2 = getTokenRequest.getAppIdentity();
        if (appIdentity == null) {
            if (appIdentity2 != null) {
                return false;
            }
        } else if (!appIdentity.equals(appIdentity2)) {
            return false;
        }
        String appKey = getAppKey();
        String appKey2 = getTokenRequest.getAppKey();
        if (appKey == null) {
            if (appKey2 != null) {
                return false;
            }
        } else if (!appKey.equals(appKey2)) {
            return false;
        }
        String driverIdentity = getDriverIdentity();
        String driverIdentity2 = getTokenRequest.getDriverIdentity();
        if (driverIdentity == null) {
            if (driverIdentity2 != null) {
                return false;
            }
        } else if (!driverIdentity.equals(driverIdentity2)) {
            return false;
        }
        return true;
    }

    /**
     * Chains the four fields in the same order as equals. Each hash, or 43 for null, is added and
     * the running value is multiplied by 59, except that the last field is only added. With all
     * fields null: 6018, then 357599, then (357599 + 43) * 59 = 21100878, plus 43 gives 21100921.
     * Products that overflow int simply wrap.
     */
    @Override
    public int hashCode() {
        String enterpriseCode = getEnterpriseCode();
        int hashCode = 43;
        int hashCode2 = ((enterpriseCode == null ? 43 : enterpriseCode.hashCode()) + 59) * 59;
        String appIdentity = getAppIdentity();
        int hashCode3 = (hashCode2 + (appIdentity == null ? 43 : appIdentity.hashCode())) * 59;
        String appKey = getAppKey();
        int hashCode4 = (hashCode3 + (appKey == null ? 43 : appKey.hashCode())) * 59;
        String driverIdentity = getDriverIdentity();
        if (driverIdentity != null) {
            hashCode = driverIdentity.hashCode();
        }
        return hashCode4 + hashCode;
    }

    /**
     * The text includes appKey alongside the other fields, so any log of this object contains it.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GetTokenRequest(enterpriseCode=");
        builder.append(getEnterpriseCode());
        builder.append(", appIdentity=");
        builder.append(getAppIdentity());
        builder.append(", appKey=");
        builder.append(getAppKey());
        builder.append(", driverIdentity=");
        builder.append(getDriverIdentity());
        builder.append(")");
        return builder.toString();
    }

    /**
     * Subclasses that add state should override this; equals calls it on the object being
     * compared.
     */
    public boolean canEqual(Object obj) {
        return obj instanceof GetTokenRequest;
    }

    public String getAppIdentity() {
        return this.appIdentity;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getDriverIdentity() {
        return this.driverIdentity;
    }

    public String getEnterpriseCode() {
        return this.enterpriseCode;
    }
}

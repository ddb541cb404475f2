/*
 * Body for AuthApi.multipleLogin: one driver identity plus a list of EnterpriseIdentity entries
 * that Gson writes under appAuthentications. Equality and hashing work over both fields.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.EnterpriseIdentity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MultipleRegisterRequest {
    @SerializedName("appAuthentications")
    public List<EnterpriseIdentity> appAuthentications;
    @SerializedName("driverIdentity")
    public String driverIdentity;

    public MultipleRegisterRequest() {
    }

    public void setDriverIdentity(String driverIdentity) {
        this.driverIdentity = driverIdentity;
    }

    public List<EnterpriseIdentity> getAppAuthentications() {
        return this.appAuthentications;
    }

    /**
     * Needs a matching driverIdentity and lists that are equal by List.equals, which depends on
     * order and on EnterpriseIdentity's equals; null matches only null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MultipleRegisterRequest)) {
            return false;
        }
        MultipleRegisterRequest multipleRegisterRequest = (MultipleRegisterRequest) obj;
        if (!multipleRegisterRequest.canEqual(this)) {
            return false;
        }
        String driverIdentity = getDriverIdentity();
        String driverIdentity2 = multipleRegisterRequest.getDriverIdentity();
        if (driverIdentity == null) {
            if (driverIdentity2 != null) {
                return false;
            }
        } else if (!driverIdentity.equals(driverIdentity2)) {
            return false;
        }
        List<EnterpriseIdentity> appAuthentications = getAppAuthentications();
        List<EnterpriseIdentity> appAuthentications2 = multipleRegisterRequest.getAppAuthentications();
        if (appAuthentications == null) {
            if (appAuthentications2 != null) {
                return false;
            }
        } else if (!appAuthentications.equals(appAuthentications2)) {
            return false;
        }
        return true;
    }

    /**
     * With two fields, the list's hash is added after a single multiply by 59. A null identity and
     * a null list give (43 + 59) * 59 = 6018, plus 43 = 6061. An empty list adds 1 instead, giving
     * 6019.
     */
    @Override
    public int hashCode() {
        String driverIdentity = getDriverIdentity();
        int hashCode = 43;
        int hashCode2 = ((driverIdentity == null ? 43 : driverIdentity.hashCode()) + 59) * 59;
        List<EnterpriseIdentity> appAuthentications = getAppAuthentications();
        if (appAuthentications != null) {
            hashCode = appAuthentications.hashCode();
        }
        return hashCode2 + hashCode;
    }

    /**
     * The list appears under the label enterpriseIdentities here, not under its JSON key, so
     * search logs by that label.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MultipleRegisterReuqest(driverIdentity=");
        builder.append(getDriverIdentity());
        builder.append(", enterpriseIdentities=");
        builder.append(getAppAuthentications());
        builder.append(")");
        return builder.toString();
    }

    /**
     * Keeps the caller's list as is, so later edits to it change this request.
     */
    public void setAppAuthentications(List<EnterpriseIdentity> appAuthentications) {
        this.appAuthentications = appAuthentications;
    }

    /**
     * equals calls this on the other object so that subclasses can refuse equality.
     */
    public boolean canEqual(Object obj) {
        return obj instanceof MultipleRegisterRequest;
    }

    public String getDriverIdentity() {
        return this.driverIdentity;
    }
}

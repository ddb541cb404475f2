/*
 * Gson fills data from the body's data array; on an error answer, the inherited code and message
 * are set instead and data stays empty.
 */
package com.beltara.mdp.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * One page of the driver's invoices.
 */
@Data
public class GetInvoicesResponse extends BaseResponse {
    @SerializedName("data")
    public List<Invoice> data;

    @Data
    public static class Invoice {
        @SerializedName("driverInvoiceCode")
        public String driverInvoiceCode;
        @SerializedName("enterpriseCode")
        public String enterpriseCode;
        @SerializedName("amount")
        public double amount;
    }
}

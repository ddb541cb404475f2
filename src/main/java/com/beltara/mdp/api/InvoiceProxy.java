/*
 * Wraps the driver invoice endpoints: listing invoices page by page and confirming them. Both
 * methods are static, read the base URL from ConfigDao and sign requests with a token looked up
 * for the given enterprise code. An UnauthorizedException becomes a response carrying error code
 * SS000001 and its fixed message. Other failures are logged: listing then yields null, while
 * confirming yields an SS000000 response.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.request.ConfirmInvoiceRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.Map;

public class InvoiceProxy {

    public static GetInvoicesResponse getInvoices(final Context context, final String enterpriseCode, final int pageSize, final int currentPage, final int status) {

        final String openApiUrl = new ConfigDao().getOpenApiUrl(context);

        // The URL is filled in two passes. MessageFormat replaces {0} and {1} with the page size
        // and page, then String.format replaces %s with the status segment. Example: pageSize 20,
        // currentPage 1, status 511 gives
        // ".../driver-invoices/unconfirm?pageSize=20&currentPage=1".
        String requestUrl = openApiUrl + "/api/v2/openapi/driver-invoices/%s?pageSize={0}&currentPage={1}";
        final Type type = new TypeToken<GetInvoicesResponse>() {}.getType();
        GetInvoicesResponse getInvoicesResponse = null;
        // The numbers go in as text, so MessageFormat adds no locale grouping such as "1,000".
        String message = MessageFormat.format(requestUrl,String.valueOf(pageSize),String.valueOf(currentPage));
        String url ;
        // status 511 requests the unconfirmed invoices
        if(status == 511){
            url = String.format(message,"unconfirm");
        }else{
            // Every status other than 511 selects the confirmed list.
            url = String.format(message, "confirmed");
        }
        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context, enterpriseCode));
            String result = HttpUtil.get(url,map);
            getInvoicesResponse = JsonUtil.jsonToObject(result, type);
        } catch (UnauthorizedException e){
            getInvoicesResponse = new GetInvoicesResponse();
            getInvoicesResponse.setErrorCode("SS000001");
            getInvoicesResponse.setErrorMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
            return getInvoicesResponse;
        } catch (Exception e) {
            LogUtil.e("ContentValues", "InvoiceProxy ---  Get invoices failed: The error message is " + e.getMessage());
        }

        return getInvoicesResponse;

    }

    /**
     * Returns the parsed server reply on success, an SS000001 response on UnauthorizedException,
     * and an SS000000 response for any other exception.
     */
    public static BaseResponse confirmInvoice(final Context context, final String enterpriseCode, final ConfirmInvoiceRequest request) {
        final Type type = new TypeToken<BaseResponse>() {}.getType();

        final String openApiUrl = new ConfigDao().getOpenApiUrl(context);

        String requestUrl = openApiUrl + "/api/v1/openapi/driver-invoices/confirm";
        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context, enterpriseCode));
            // The request object is serialized to JSON and sent as the PUT body.
            String result = HttpUtil.put(requestUrl, map, JsonUtil.objectToJson(request));
            return JsonUtil.jsonToObject(result, type);
        } catch (UnauthorizedException e){
            return new BaseResponse("SS000001", "\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            LogUtil.e("ContentValues", "InvoiceProxy ---  confirm invoice failed: The error message is " + e.getMessage());
        }
        return new BaseResponse("SS000000", "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
    }
}

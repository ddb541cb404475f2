/*
 * Sends shipment operations, NFC checks and two shipment queries to the server. Every method
 * resolves the base URL from ConfigDao and the token for the given enterprise code, then parses
 * the JSON reply with JsonUtil. Failure handling differs by method. operateShipment and
 * getRunningShipments return a prepared response carrying an error code. checkNfc rethrows
 * non-authorization failures as BaseException, and getShipmentStatus returns null.
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.BaseException;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.request.CheckNfcRequest;
import com.beltara.mdp.request.OperateShipmentRequest;
import com.beltara.mdp.response.NfcCheckResponse;
import com.beltara.mdp.response.OperateShipmentResponse;
import com.beltara.mdp.response.RunningShipmentsResponse;
import com.beltara.mdp.response.ShipmentStatusResonse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class OperateShipmentProxy {

    public OperateShipmentResponse operateShipment(Context context, OperateShipmentRequest request, String enterpriseCode) {
        String openApiUrl = new ConfigDao().getOpenApiUrl(context);
        String path = null;
        // Only the "pickup" operation uses the v2 path, and every other operation type, null
        // included, goes to v1. The operation type is then appended as the last path segment, so
        // "pickup" gives ".../api/v2/openapi/shipments/pickup".
        if ("pickup".equals(request.getOperationType())) {
            path = "/api/v2/openapi/shipments/";
        } else {
            path = "/api/v1/openapi/shipments/";
        }
        String requestUrl = openApiUrl + path;

        // The response is preset so that both catch branches can fill error fields on an existing
        // object. On success it is replaced by the parsed reply.
        OperateShipmentResponse response = new OperateShipmentResponse();

        Type type = new TypeToken<OperateShipmentResponse>() {
        }.getType();

        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context, enterpriseCode));
            // The request itself is serialized as the PUT body, so its operation type appears both
            // in the URL and in the JSON.
            String result = HttpUtil.put(requestUrl + request.getOperationType(), map, JsonUtil.objectToJson(request));
            LogUtil.i("ALCT", request.getOperationType() + " shipment result is " + result);
            response = JsonUtil.jsonToObject(result, type);
            return response;
        } catch (UnauthorizedException e) {
            response.setErrorCode("SS000001");
            response.setErrorMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
            return response;
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  operateShipment failed: The error message is " + e.getMessage());
            response.setErrorCode("SS000000");
            response.setErrorMessage("\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }

        return response;

    }

    /**
     * Only this method signals generic failures to its caller through a checked BaseException. The
     * underlying exception's message is logged but not passed into the BaseException thrown here.
     */
    public NfcCheckResponse checkNfc(Context context, CheckNfcRequest request, String enterpriseCode) throws BaseException {
        String openApiUrl = new ConfigDao().getOpenApiUrl(context);
        String requestUrl = openApiUrl + "/api/v1/openapi/shipments/";

        final Type type = new TypeToken<NfcCheckResponse>() {
        }.getType();
        NfcCheckResponse response = null;
        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context, enterpriseCode));
            String result = HttpUtil.post(requestUrl + "nfc-check", map, JsonUtil.objectToJson(request));
            response = JsonUtil.jsonToObject(result, type);
            // This log statement runs inside the try, so an exception it throws is also converted
            // to BaseException below.
            LogUtil.i("ALCT", "CheckNfcTask result is " + response.getResult());
        } catch (UnauthorizedException e) {
            response = new NfcCheckResponse();
            response.setErrorCode("SS000001");
            response.setErrorMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
            return response;
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  checkNfc failed: The error message is " + e.getMessage());
            throw new BaseException();
        }
        return response;

    }




    /**
     * Error fields here are set through setCode and setMessage, unlike the setErrorCode and
     * setErrorMessage calls used for the other responses in this file.
     */
    public RunningShipmentsResponse getRunningShipments(Context context, final String enterpriseCode) {

        LogUtil.i("ALCT", "getRunningShipmentsByEnterpriseCode, enterpriseCode is " + enterpriseCode);

        String openApiUrl = new ConfigDao().getOpenApiUrl(context);

        String requestUrl = openApiUrl + "/api/v1/openapi/shipments/driver-executing-shipment";

        // On a failure the empty default is returned with SS000001 (expired identity) or
        // SS000000 set.
        RunningShipmentsResponse response = new RunningShipmentsResponse();
        final Type type = new TypeToken<RunningShipmentsResponse>() {
        }.getType();
        String result = null;
        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context, enterpriseCode));
            result = HttpUtil.get(requestUrl, map);
            LogUtil.i("ALCT", "runningShipments is " + result);
            // A successful parse replaces the preset response, so the error codes appear only when
            // an exception occurred before this assignment completed.
            response = JsonUtil.jsonToObject(result, type);
        } catch (UnauthorizedException e) {
            response.setCode("SS000001");
            response.setMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  getImage failed: The error message is " + e.getMessage());
            response.setCode("SS000000");
            response.setMessage("\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }

        return response;
    }


    /**
     * The waybill code is appended directly as the last path segment, so code W1 gives
     * ".../shipments/detail/W1".
     */
    public ShipmentStatusResonse getShipmentStatus(Context context, final String enterpriseCode, final String waybillCode) {

        LogUtil.i("ALCT", "getShipmentStatus, enterpriseCode is " + enterpriseCode + ", + shipmentCode " + waybillCode);

        String openApiUrl = new ConfigDao().getOpenApiUrl(context);
        String requestUrl = openApiUrl + "/api/v1/openapi/shipments/detail/" + waybillCode;

        final Type type = new TypeToken<ShipmentStatusResonse>() {
        }.getType();

        // An expired identity answers SS000001; any other failure returns null.
        ShipmentStatusResonse response = null;
        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context, enterpriseCode));
            String result = HttpUtil.get(requestUrl, map);
            response = JsonUtil.jsonToObject(result, type);
        } catch (UnauthorizedException e) {
            // A new response object is built here because the variable is still null when the
            // exception is caught.
            response = new ShipmentStatusResonse();
            response.setErrorCode("SS000001");
            response.setErrorMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateShipmentProxy ---  getImage failed: The error message is " + e.getMessage());
        }

        return response;
    }
}

/*
 * Uploads, downloads, deletes and lists shipment images through the shipments image endpoints.
 * Each method resolves the base URL from ConfigDao and an enterprise-specific token, then calls
 * the matching HttpUtil verb. Query values are encoded through the private urlEncode helper.
 * UnauthorizedException becomes a response with SS000001. Other failures either return an SS000000
 * response (upload, delete) or are logged and produce null (download, names).
 */
package com.beltara.mdp.api;

import android.content.Context;

import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.request.OperateImageRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.response.DownloadImageNamesResponse;
import com.beltara.mdp.response.DownloadImageResponse;
import com.beltara.mdp.util.AuthHeaderUtil;
import com.beltara.mdp.util.HttpUtil;
import com.beltara.mdp.util.JsonUtil;
import com.beltara.mdp.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class OperateImageProxy {

    /**
     * JSON parsing happens after the try block, so an exception thrown while parsing is not caught
     * by these handlers. A null parse result is returned as is, which the log line reports.
     */
    public BaseResponse uploadImage(Context context, OperateImageRequest request, String enterpriseCode) {

        String openApiUrl = new ConfigDao().getOpenApiUrl(context);
        String requestUrl = openApiUrl + "/api/v1/openapi/shipments/";
        String json;
        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context, enterpriseCode));
            json = HttpUtil.post(requestUrl + "images", map, JsonUtil.objectToJson(request));
        } catch (UnauthorizedException e) {
            return new BaseResponse("SS000001", "\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateImageProxy ---  uploadImage failed: The error message is " + e.getMessage());
            return new BaseResponse("SS000000", "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
        BaseResponse response = JsonUtil.jsonToObject(json, BaseResponse.class);
        LogUtil.i("ALCT", "Import response:" + response + "response is null?" + (response == null));
        return response;
    }

    /**
     * Builds a GET query from imageType, the encoded shipmentCode and the encoded
     * "fileName.fileExtension". Example: fileName "a b" with extension "jpg" yields
     * fileName=a+b.jpg, because URLEncoder turns spaces into plus signs.
     */
    public DownloadImageResponse downloadImage(Context context, String shipmentCode, String enterpriseCode, String fileName, String fileExtension, String imageType) {

        String openApiUrl = new ConfigDao().getOpenApiUrl(context);
        String requestUrl = openApiUrl + "/api/v1/openapi/shipments/";

        final Type type = new TypeToken<DownloadImageResponse>() {}.getType();
        // This variable stays null when a non-authorization failure occurs, and that null is
        // returned.
        DownloadImageResponse downloadImageResponse = null;

        // The shipment code and the file name are URL-encoded; imageType is inserted into the
        // query as given.
        shipmentCode = urlEncode(shipmentCode);
        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context, enterpriseCode));
            String result = HttpUtil.get(requestUrl + "images?imageType=" + imageType + "&shipmentCode=" + shipmentCode + "&fileName=" + urlEncode(fileName + "." + fileExtension), map);
            downloadImageResponse = JsonUtil.jsonToObject(result, type);
        } catch (UnauthorizedException e) {
            downloadImageResponse = new DownloadImageResponse();
            downloadImageResponse.setErrorCode("SS000001");
            downloadImageResponse.setErrorMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
            return downloadImageResponse;
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateImageProxy ---  downloadImage failed: The error message is " + e.getMessage());
        }

        return downloadImageResponse;
    }

    /**
     * Sends the same query as downloadImage as a DELETE with a null body. As in uploadImage,
     * parsing runs outside the try, so exceptions thrown while parsing are not caught here.
     */
    public BaseResponse deleteImage(Context context, String shipmentCode, String enterpriseCode, String fileName, String fileExtension, String imageType) {

        String openApiUrl = new ConfigDao().getOpenApiUrl(context);
        String requestUrl = openApiUrl + "/api/v1/openapi/shipments/";
        String json;

        shipmentCode = urlEncode(shipmentCode);
        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context, enterpriseCode));
            json = HttpUtil.delete(requestUrl + "images?imageType=" + imageType + "&shipmentCode=" + shipmentCode + "&fileName=" + urlEncode(fileName + "." + fileExtension), map, null);
        } catch (UnauthorizedException e) {
            return new BaseResponse("SS000001", "\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateImageProxy ---  deleteImage failed: The error message is " + e.getMessage());
            return new BaseResponse("SS000000", "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
        }
        return JsonUtil.jsonToObject(json, BaseResponse.class);
    }

    /**
     * Parses the reply in up to two ways. It first parses the reply as a
     * DownloadImageNamesResponse object. If that yields null, it parses the reply as a plain JSON
     * array of strings and wraps the array in a new response.
     */
    public DownloadImageNamesResponse getImageNames(Context context, String shipmentCode, String enterpriseCode, String imageType) {

        String openApiUrl = new ConfigDao().getOpenApiUrl(context);
        String requestUrl = openApiUrl + "/api/v1/openapi/shipments/";

        // This type describes the bare-array form of the reply and is used only on the fallback
        // path.
        final Type type = new TypeToken<ArrayList<String>>() {}.getType();
        DownloadImageNamesResponse namesResponse = null;

        shipmentCode = urlEncode(shipmentCode);

        try {
            Map<String, String> map = AuthHeaderUtil.getAuthHeaders(TokenUtil.getToken(context, enterpriseCode));
            String result = HttpUtil.get(requestUrl + "image-names?imageType=" + imageType + "&shipmentCode=" + shipmentCode, map);
            // If this parse throws rather than returning null, the catch below runs and the array
            // fallback is never tried, so the method returns null.
            namesResponse = JsonUtil.jsonToObject(result, DownloadImageNamesResponse.class);
            LogUtil.i("ALCT", "import get image names, response:" + namesResponse + ", response is null? " + (namesResponse == null));
            if (namesResponse != null) {
                return namesResponse;
            }

            // the server may answer with a bare list of names
            namesResponse = new DownloadImageNamesResponse();
            ArrayList<String> imageNames = JsonUtil.jsonToObject(result, type);
            namesResponse.setImageNames(imageNames);
        } catch (UnauthorizedException e) {
            namesResponse = new DownloadImageNamesResponse();
            namesResponse.setErrorCode("SS000001");
            namesResponse.setErrorMessage("\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
            return namesResponse;
        } catch (Exception e) {
            LogUtil.e("ALCT", "OperateImageProxy ---  downloadImage failed: The error message is " + e.getMessage());
        }

        return namesResponse;
    }

    /**
     * Returns null unchanged; on an encoding failure the raw value is returned unencoded.
     */
    private String urlEncode(String value) {


        // A null value skips encoding and is returned as null, so the query then contains the text
        // "null".
        if (value != null) {

            try {
                // URLEncoder uses form-encoding rules, so a space becomes "+" and "/" becomes
                // "%2F".
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e("ALCT", "URLEncoder failed");
            }

        }
        return value;
    }
}

/*
 * Runs each SDK proxy against the server after logging in for E001, then checks both what the
 * server recorded and what the caller got back. Plain operations return null on success. A server
 * refusal returns a response carrying the server's error code and message. With no token, most
 * proxies give SS000001. With an unreachable server, the result is SS000000, null or an exception,
 * depending on the proxy. The helpers at the end build requests for driver D0001, mostly on
 * shipment S002 or on E001's invoices.
 */
package com.beltara.mdp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.beltara.mdp.StandInTest;
import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.exception.BaseException;
import com.beltara.mdp.request.AppStatusRequest;
import com.beltara.mdp.request.CheckNfcRequest;
import com.beltara.mdp.request.ConfirmInvoiceRequest;
import com.beltara.mdp.request.LogUploadRequest;
import com.beltara.mdp.request.MDPUploadLocationRequest;
import com.beltara.mdp.request.OperateImageRequest;
import com.beltara.mdp.request.OperateShipmentRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.response.DownloadImageNamesResponse;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.beltara.mdp.response.OperateShipmentResponse;
import com.beltara.mdp.response.ShipmentStatusResonse;
import com.beltara.mdp.util.TimeUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProxiesTest extends StandInTest {

    @Test
    public void appStatusIsReported() throws Exception {
        // The request sets only the status; the recorded sessionDriverCode D0001 comes from the
        // logged-in session, which is why login comes first.
        login("E001");
        AppStatusRequest request = new AppStatusRequest();
        request.setStatus("FOREGROUND");

        AppStatusApi.uploadAppStatus(context, request);

        assertEquals("FOREGROUND", server.appStatuses.get(0).get("status").getAsString());
        assertEquals("D0001", server.appStatuses.get(0).get("sessionDriverCode").getAsString());
    }

    @Test
    public void settingsAreLoaded() throws Exception {
        login("E001");
        ConfigurationProxy proxy = new ConfigurationProxy();

        // The expected values are the server's settings, e.g. an upload interval of 120000 and a
        // collect period of 10000.
        assertEquals(120000, proxy.loadUploadLocationConfig(context).getSdkUploadInterval());
        assertEquals(10000, proxy.loadUploadLocationConfig(context).getSdkCollectLocationPeriod());
        assertEquals(3600000, proxy.loadUploadLogConfig(context).getSdkUploadLogInterval());
        assertTrue(proxy.loadUploadLogConfig(context).getOnlyWifi());
        assertEquals(50000, proxy.getLongShortDistanceLimit(context).getShipmentDistanceCritical());
        assertEquals(15000, proxy.getLongShortDistanceLimit(context).getCollectLocationIntervalShort());
    }

    @Test
    public void invoicesAreListedAndConfirmed() throws Exception {
        login("E001");
        // The numbers after the enterprise code are page size then page number: size 10, page 1
        // gives I001 and I002, and size 1, page 2 gives only I002.
        assertEquals(Arrays.asList("I001", "I002"), invoiceCodes(InvoiceProxy.getInvoices(context, "E001", 10, 1, 511)));
        assertEquals(Arrays.asList("I002"), invoiceCodes(InvoiceProxy.getInvoices(context, "E001", 1, 2, 511)));

        // A null result means the confirmation was accepted. I004 is unknown to the server, so
        // that call returns INV000001 with the server's message.
        assertNull(InvoiceProxy.confirmInvoice(context, "E001", confirm("I001")));
        BaseResponse refused = InvoiceProxy.confirmInvoice(context, "E001", confirm("I004"));

        assertEquals("confirmed", server.invoice("I001").status);
        assertEquals("INV000001", refused.getErrorCode());
        assertEquals("invoice not found", refused.getErrorMessage());
        // After I001 is confirmed, the call with 511 no longer lists it, while the call with 0
        // lists it with I003. The last argument therefore selects invoices by status.
        assertEquals(Arrays.asList("I002"), invoiceCodes(InvoiceProxy.getInvoices(context, "E001", 10, 1, 511)));
        assertEquals(Arrays.asList("I001", "I003"), invoiceCodes(InvoiceProxy.getInvoices(context, "E001", 10, 1, 0)));
    }

    @Test
    public void positionsAreUploadedInGcj02() throws Exception {
        login("E001");
        MDPUploadLocationRequest request = new MDPUploadLocationRequest("device-1",
                Arrays.asList(position(116.404, 39.915, "2026-12-12 08:00:00"), position(117.0, 36.65, "2026-12-12 08:00:10")), "D0001");

        // A null result is success. The server records the device token, the driver code and both
        // positions as one trace.
        assertNull(new LocationServiceProxy().uploadLocationToServer(context, request));

        JsonObject trace = server.traces.get(0);
        assertEquals("device-1", trace.get("deviceToken").getAsString());
        assertEquals("D0001", trace.get("driverCode").getAsString());
        JsonArray locations = trace.getAsJsonArray("locations");
        assertEquals(2, locations.size());
        // The proxy converts coordinates before sending: 116.404, 39.915 arrives as about
        // 116.397627, 39.908657, checked to 1e-5.
        assertEquals(116.397627, locations.get(0).getAsJsonObject().get("longitude").getAsDouble(), 1e-5);
        assertEquals(39.908657, locations.get(0).getAsJsonObject().get("latitude").getAsDouble(), 1e-5);
        // Times go out as text in TimeUtil's pattern, the same form position() parsed them from,
        // and in list order.
        assertEquals("2026-12-12 08:00:10", locations.get(1).getAsJsonObject().get("time").getAsString());
    }

    @Test
    public void aLogPayloadIsUploaded() throws Exception {
        login("E001");

        // The content is sent unchanged, here a data URL with base64 text.
        assertNull(LogUploadApi.uploadLog(context, new LogUploadRequest("data:text/plain;base64,bG9n", "device-1")));

        assertEquals("data:text/plain;base64,bG9n", server.logs.get(0).get("content").getAsString());
        assertEquals("device-1", server.logs.get(0).get("deviceToken").getAsString());
    }

    @Test
    public void shipmentImagesAreUploadedListedDownloadedAndDeleted() throws Exception {
        login("E001");
        OperateImageProxy proxy = new OperateImageProxy();

        // Two images are uploaded for S002's pickup. Their names come back as fileName, a dot and
        // the extension, in upload order.
        assertNull(proxy.uploadImage(context, image("front", "aGVsbG8="), "E001"));
        assertNull(proxy.uploadImage(context, image("back", "d29ybGQ="), "E001"));
        assertEquals(Arrays.asList("front.jpg", "back.jpg"), proxy.getImageNames(context, "S002", "E001", "pickup").getImageNames());
        // A download returns the stored base64 unchanged.
        assertEquals("d29ybGQ=", proxy.downloadImage(context, "S002", "E001", "back", "jpg", "pickup").getFileData());

        assertNull(proxy.deleteImage(context, "S002", "E001", "front", "jpg", "pickup"));

        assertEquals(Arrays.asList("back.jpg"), proxy.getImageNames(context, "S002", "E001", "pickup").getImageNames());
        // Deleting the same image again fails with IMG000001 and a message naming the file;
        // downloading it gives the same code.
        BaseResponse missing = proxy.deleteImage(context, "S002", "E001", "front", "jpg", "pickup");
        assertEquals("IMG000001", missing.getErrorCode());
        assertEquals("image not found: front.jpg", missing.getErrorMessage());
        assertEquals("IMG000001", proxy.downloadImage(context, "S002", "E001", "front", "jpg", "pickup").getErrorCode());
    }

    @Test
    public void shipmentsAreOperatedCheckedListedAndRead() throws Exception {
        login("E001");
        OperateShipmentProxy proxy = new OperateShipmentProxy();

        // Both operations use the helper's fixed time and point. The pickup echoes that time as
        // pickupDate, and the unload reports the server's distance of 80.
        OperateShipmentResponse pickup = proxy.operateShipment(context, operation("S001", "pickup"), "E001");
        OperateShipmentResponse unload = proxy.operateShipment(context, operation("S002", "unload"), "E001");

        assertEquals("2026-12-12 08:30:00", pickup.getData().getPickupDate());
        assertEquals(80.0, unload.getData().getDistance(), 0);
        assertEquals("pickup", proxy.getShipmentStatus(context, "E001", "S001").getStatus());
        assertEquals("unload", proxy.getShipmentStatus(context, "E001", "S002").getStatus());
        // After its pickup, S001 joins S002 and S003 among E001's running shipments.
        assertEquals(Arrays.asList("S001", "S002", "S003"), AuthApiTest.codes(proxy.getRunningShipments(context, "E001").getData()));
        // An NFC id passes only if it matches the one recorded for that shipment: NFC-002 passes
        // for S002, and NFC-003 fails.
        assertTrue(proxy.checkNfc(context, nfc("S002", "NFC-002"), "E001").getResult());
        assertFalse(proxy.checkNfc(context, nfc("S002", "NFC-003"), "E001").getResult());

        // S004 is E002's shipment in AuthApiTest, yet under E001 the server reports it as not
        // found.
        ShipmentStatusResonse unknown = proxy.getShipmentStatus(context, "E001", "S004");
        assertEquals("SHP000001", unknown.getErrorCode());
        assertEquals("shipment not found: S004", unknown.getErrorMessage());
        assertEquals("SHP000001", proxy.operateShipment(context, operation("S404", "sign"), "E001").getErrorCode());
    }

    @Test
    public void withoutATokenEachProxyAnswersAnExpiredIdentity() throws Exception {
        // There is no login in this test, so no token is stored for E001.
        OperateShipmentProxy shipments = new OperateShipmentProxy();
        OperateImageProxy images = new OperateImageProxy();

        assertEquals("SS000001", InvoiceProxy.getInvoices(context, "E001", 10, 1, 511).getErrorCode());
        assertEquals("SS000001", InvoiceProxy.confirmInvoice(context, "E001", confirm("I001")).getErrorCode());
        assertEquals("SS000001", shipments.operateShipment(context, operation("S001", "pickup"), "E001").getErrorCode());
        assertEquals("SS000001", shipments.checkNfc(context, nfc("S001", "NFC-001"), "E001").getErrorCode());
        assertEquals("SS000001", images.uploadImage(context, image("front", "aGVsbG8="), "E001").getErrorCode());
        assertEquals("SS000001", images.getImageNames(context, "S002", "E001", "pickup").getErrorCode());
        assertEquals("SS000001", images.deleteImage(context, "S002", "E001", "front", "jpg", "pickup").getErrorCode());
        // Not every proxy reports the missing token as SS000001. Running shipments give null data,
        // the location config gives zeroed values, and the location upload gives SS000000.
        assertNull(shipments.getRunningShipments(context, "E001").getData());
        assertEquals(0, new ConfigurationProxy().loadUploadLocationConfig(context).getSdkUploadInterval());
        assertEquals("SS000000", new LocationServiceProxy().uploadLocationToServer(context,
                new MDPUploadLocationRequest("device-1", new ArrayList<>(), "D0001")).getErrorCode());
    }

    @Test
    public void aServerThatCantBeReachedIsAGeneralFailure() throws Exception {
        login("E001");
        // The server is stopped after login, so the token is stored and only the connection fails.
        server.stop();
        OperateShipmentProxy shipments = new OperateShipmentProxy();

        assertEquals("SS000000", InvoiceProxy.confirmInvoice(context, "E001", confirm("I001")).getErrorCode());
        assertEquals("SS000000", shipments.operateShipment(context, operation("S001", "pickup"), "E001").getErrorCode());
        assertEquals("SS000000", new OperateImageProxy().uploadImage(context, image("front", "aGVsbG8="), "E001").getErrorCode());
        assertEquals("SS000000", LogUploadApi.uploadLog(context, new LogUploadRequest("x", "device-1")).getErrorCode());
        // getInvoices and getLongShortDistanceLimit return null when the connection fails, and
        // checkNfc throws BaseException. Callers of these must check for null or catch the
        // exception.
        assertNull(InvoiceProxy.getInvoices(context, "E001", 10, 1, 511));
        assertNull(new ConfigurationProxy().getLongShortDistanceLimit(context));
        assertThrows(BaseException.class, () -> shipments.checkNfc(context, nfc("S001", "NFC-001"), "E001"));
    }

    private static List<String> invoiceCodes(GetInvoicesResponse response) {
        List<String> codes = new ArrayList<>();
        // getData() is used directly, so only call this with a response whose data list is
        // present.
        for (GetInvoicesResponse.Invoice invoice : response.getData()) {
            codes.add(invoice.getDriverInvoiceCode());
        }
        return codes;
    }

    private static ConfirmInvoiceRequest confirm(String driverInvoiceCode) {
        ConfirmInvoiceRequest request = new ConfirmInvoiceRequest();
        request.setDriverInvoiceCode(driverInvoiceCode);
        // Every confirmation is for E001 and driver D0001, matching the login in each test.
        request.setEnterpriseCode("E001");
        request.setDriverCode("D0001");
        return request;
    }

    private static LocationDBModel position(double longitude, double latitude, String time) throws Exception {
        LocationDBModel model = new LocationDBModel();
        model.setLongitude(longitude);
        model.setLatitude(latitude);
        // Parsed with TimeUtil's pattern, so the times given must be in that form or
        // ParseException is thrown.
        model.setTime(TimeUtil.convertTime(time));
        return model;
    }

    private static OperateImageRequest image(String fileName, String fileData) {
        OperateImageRequest request = new OperateImageRequest();
        // All images belong to S002's pickup and use the jpg extension; only the name and the
        // base64 data vary.
        request.setShipmentCode("S002");
        request.setImageType("pickup");
        request.setDriverCode("D0001");
        request.setFileName(fileName);
        request.setFileExtension("jpg");
        request.setFileData(fileData);
        return request;
    }

    private static OperateShipmentRequest operation(String shipmentCode, String operationType) {
        OperateShipmentRequest request = new OperateShipmentRequest();
        request.setShipmentCode(shipmentCode);
        request.setOperationType(operationType);
        request.setDriverCode("D0001");
        // A fixed time and point for every operation. The pickup test reads this time back as
        // pickupDate.
        request.setTime("2026-12-12 08:30:00");
        request.setBaiduLongitude(116.404);
        request.setBaiduLatitude(39.915);
        return request;
    }

    private static CheckNfcRequest nfc(String shipmentCode, String nfcId) {
        CheckNfcRequest request = new CheckNfcRequest();
        request.setShipmentCode(shipmentCode);
        request.setNfcId(nfcId);
        request.setDriverCode("D0001");
        return request;
    }
}

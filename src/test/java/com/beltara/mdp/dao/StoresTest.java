/*
 * Covers the SDK's local stores and their upload tasks against the server. It tests the two
 * location tables, the running-shipment table that sets the collect interval, and the log-file
 * uploader. Before each test, a device token xg-1 and driver code D0001 are saved, because uploads
 * send them. AsyncTask work runs inline, so after the main looper is idled both the background
 * work and onPostExecute have finished.
 */
package com.beltara.mdp.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltara.mdp.StandInTest;
import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.response.RunningShipmentResponse;
import com.beltara.mdp.response.RunningShipmentsResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class StoresTest extends StandInTest {
    private final ConfigDao configDao = new ConfigDao();

    @Before
    public void runTasksInPlace() {
        // AsyncTask bodies run on the calling thread; their onPostExecute waits for idle()
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Uploads read these two values, so the traces and logs below carry xg-1 and D0001.
        configDao.saveXgToken(context, "xg-1");
        configDao.saveDriverCode2(context, "D0001");
    }

    @Test
    public void locationDaoKeepsCountsAndGivesTheNewestHundred() {
        LocationDao dao = new LocationDao(context);
        // Each row is 0.001 further east, so a row's longitude shows its insertion order.
        for (int i = 0; i < 105; i++) {
            dao.saveLocation(location(116 + i * 0.001, 39.9, "2026-12-12 08:00:00"));
        }
        assertEquals(105, dao.countLocations());

        List<LocationDBModel> newest = dao.getLocations();

        assertEquals(100, newest.size());
        // getLocations returns at most 100 rows, newest first: ids run from 105 down to 6, and row
        // 105 has longitude 116 + 104 × 0.001 = 116.104.
        assertEquals(105, newest.get(0).getId());
        assertEquals(6, newest.get(99).getId());
        assertEquals(116.104, newest.get(0).getLongitude(), 1e-9);
        // Deleting the first 98 returned rows, ids 105 down to 8, leaves ids 1 to 7: 105 − 98 = 7.
        dao.deleteLocations(newest.subList(0, 98));
        assertEquals(7, dao.countLocations());
    }

    @Test
    public void cachedPositionsAreUploadedThenDeleted() throws Exception {
        login("E001");
        // LocationDao2 is a separate pending queue; both caching and its pending count are static
        // calls.
        LocationDao2.cacheLocation(context, location(116.404, 39.915, "2026-12-12 08:00:00"));
        LocationDao2.cacheLocation(context, location(117.0, 36.65, "2026-12-12 08:00:10"));
        assertEquals(2, LocationDao2.getPendingSize2(context));

        new LocationDao2(context).uploadLocations();
        // The looper is idled so the upload and its onPostExecute have finished before the checks;
        // afterwards the queue is empty.
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject trace = server.traces.get(0);
        assertEquals("xg-1", trace.get("deviceToken").getAsString());
        assertEquals("D0001", trace.get("driverCode").getAsString());
        JsonArray locations = trace.getAsJsonArray("locations");
        // The upload sends newest first: the second cached point's time comes first, and the first
        // point, converted, comes second.
        assertEquals("2026-12-12 08:00:10", locations.get(0).getAsJsonObject().get("time").getAsString());
        assertEquals(116.397627, locations.get(1).getAsJsonObject().get("longitude").getAsDouble(), 1e-5);
        assertEquals(0, LocationDao2.getPendingSize2(context));
    }

    @Test
    public void positionsStayWhenThereIsNoTokenOrTheServerRefuses() throws Exception {
        LocationDao2.cacheLocation(context, location(116.404, 39.915, "2026-12-12 08:00:00"));
        // Of these three calls, only the first leaves a row pending at the end, so a null location
        // and one with an unparsable time are not kept.
        LocationDao2.cacheLocation(context, null);
        LocationDao2.cacheLocation(context, location(117.0, 36.65, "not a time"));
        new LocationDao2(context).uploadLocations();
        shadowOf(Looper.getMainLooper()).idle();

        // The server doesn't know this token and refuses the upload. The position stays queued
        // instead of being deleted.
        TokenUtil.saveToken(context, "E001", "tk-forged", "rt-forged", 3600);
        new LocationDao2(context).uploadLocations();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.traces.isEmpty());
        assertEquals(1, LocationDao2.getPendingSize2(context));
    }

    @Test
    public void runningShipmentsAreKeptAndSetTheCollectInterval() {
        RunningShipmentDao dao = new RunningShipmentDao();
        configDao.saveShipmentDistanceCritical(context, 80000);
        configDao.saveCollectLocationIntervalShort(context, 15000);
        configDao.saveCollectLocationIntervalLong(context, 60000);
        assertFalse(RunningShipmentDao.hasRunningShipments(context));

        // Two of the shipments share customer code C-001 under different enterprises, so rows are
        // keyed by enterprise and customer code together.
        dao.saveShipments(context, shipments(shipment("E001", "C-001", 12.5), shipment("E001", "C-002", 80), shipment("E002", "C-001", 100)));
        RunningShipmentDao.calculateCollectInterval(context);

        assertTrue(RunningShipmentDao.hasRunningShipments(context));
        assertEquals(12.5, dao.queryShortestDistance(context), 0);
        // The nearest shipment chooses the interval. With 12.5 nearest and the critical value set
        // to 80000, the short 15000 is used.
        assertEquals(15000, configDao.getCurrentCollectLocationInterval(context));

        // Only E001's C-001 is removed; E002's C-001 at 100 remains, so the nearest is now 80 and
        // the long 60000 is chosen.
        dao.deleteShipment(context, "E001", "C-001");
        RunningShipmentDao.calculateCollectInterval(context);

        assertEquals(80, dao.queryShortestDistance(context), 0);
        assertEquals(60000, configDao.getCurrentCollectLocationInterval(context));

        RunningShipmentDao.deleteAllShipments(context);
        configDao.saveCurrentCollectLocationInterval(context, 30000);
        // With no shipments left, calculateCollectInterval leaves the current interval as it was,
        // 30000 here.
        RunningShipmentDao.calculateCollectInterval(context);

        assertFalse(RunningShipmentDao.hasRunningShipments(context));
        assertEquals(30000, configDao.getCurrentCollectLocationInterval(context));
    }

    @Test
    public void theOldestLogFileIsUploadedAndDeletedAndALoneFileIsKept() throws Exception {
        login("E001");
        // The helper takes seconds, so the files get 1000000 and 2000000 ms; the smaller is the
        // oldest.
        File oldest = logFile("2026-12-10.txt", "first day", 1000);
        File newest = logFile("2026-12-11.txt", "second day", 2000);

        new LogFileUploader(context).uploadLogs();
        shadowOf(Looper.getMainLooper()).idle();
        // The second run finds one file left and keeps it, so only one log is ever sent.
        new LogFileUploader(context).uploadLogs();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, server.logs.size());
        // The file is sent as a data URL: the prefix followed by the base64 of its UTF-8 bytes.
        assertEquals("data:text/plain;base64," + base64("first day"), server.logs.get(0).get("content").getAsString());
        assertEquals("xg-1", server.logs.get(0).get("deviceToken").getAsString());
        assertFalse(oldest.exists());
        assertTrue(newest.exists());
    }

    @Test
    public void emptyAndTooLargeLogFilesAreDeletedAndNothingIsSentWithoutAToken() throws Exception {
        File empty = logFile("2026-12-09.txt", "", 1000);
        File large = logFile("2026-12-10.txt", new String(new char[160000]).replace('\0', 'x'), 2000);
        File newest = logFile("2026-12-11.txt", "second day", 3000);

        // Two runs without a token: the empty file, oldest, is deleted, but the large file stays
        // while no token exists.
        for (int i = 0; i < 2; i++) {
            new LogFileUploader(context).uploadLogs();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(empty.exists());
        assertTrue(large.exists());

        login("E001");
        new LogFileUploader(context).uploadLogs();
        shadowOf(Looper.getMainLooper()).idle();

        // Once logged in, the large file is deleted without being sent, and the lone newest file
        // is kept.
        assertTrue(server.logs.isEmpty());
        assertFalse(large.exists());
        assertTrue(newest.exists());
    }

    private static Location location(double longitude, double latitude, String time) {
        Location location = new Location();
        location.setBaiduLongitude(longitude);
        location.setBaiduLatitude(latitude);
        location.setTime(time);
        location.setInterval(10000);
        return location;
    }

    private static RunningShipmentResponse shipment(String enterpriseCode, String customerShipmentCode, double distance) {
        RunningShipmentResponse shipment = new RunningShipmentResponse();
        shipment.setEnterpriseCode(enterpriseCode);
        shipment.setCustomerShipmentCode(customerShipmentCode);
        shipment.setShipmentCode("S-" + customerShipmentCode);
        shipment.setDistance(distance);
        return shipment;
    }

    private static RunningShipmentsResponse shipments(RunningShipmentResponse... shipments) {
        RunningShipmentsResponse response = new RunningShipmentsResponse();
        response.setData(Arrays.asList(shipments));
        return response;
    }

    private static File logFile(String name, String content, long modified) throws Exception {
        // Files must go in the uploader's own directory for it to find them.
        File dir = new File(LogFileUploader.getLogDir());
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // setLastModified takes milliseconds, so the seconds passed in are multiplied by 1000.
        file.setLastModified(modified * 1000);
        return file;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}

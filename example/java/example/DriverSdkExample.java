/*
 * Drives the SDK from start to finish in one Robolectric test against a local OpenApiStandIn
 * server. It saves the server URL, logs in and keeps the token, then copies the upload and collect
 * settings into ConfigDao. It then fetches and stores running shipments to derive a collect
 * interval, caches and uploads two positions, and sends a pickup and an image. Last, it walks the
 * camera permission flow through the SDK's dialog. Order matters: the driver code saved after
 * login is read back for the pickup and image requests, and the main looper must be idled before
 * results posted to it can be seen.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.beltara.mdp.api.AuthApi;
import com.beltara.mdp.api.ConfigurationProxy;
import com.beltara.mdp.api.OperateImageProxy;
import com.beltara.mdp.api.OperateShipmentProxy;
import com.beltara.mdp.dao.ConfigDao;
import com.beltara.mdp.dao.LocationDao2;
import com.beltara.mdp.dao.RunningShipmentDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.request.GetTokenRequest;
import com.beltara.mdp.request.OperateImageRequest;
import com.beltara.mdp.request.OperateShipmentRequest;
import com.beltara.mdp.response.GetTokenResponse;
import com.beltara.mdp.response.LocationConfigResponse;
import com.beltara.mdp.response.LogConfigResponse;
import com.beltara.mdp.response.LongShortDistanceLimitResponse;
import com.beltara.mdp.response.RunningShipmentResponse;
import com.beltara.mdp.response.RunningShipmentsResponse;
import com.pritenia.util.PermissionsResultUtil;
import com.pritenia.util.PermissionsUtil;
import com.tsjad.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

import standin.OpenApiStandIn;

/**
 * The driver app's part, on Robolectric, against the open-API stand-in from stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverSdkExample {

    /** The app's Activity forwards permission results to the SDK's helper. */
    public static class HostActivity extends Activity {
        /**
         * Hands the result to the listener that PermissionsResultUtil holds; the test calls this
         * method itself at the end, so the SDK's handler receives the grant the test fakes.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionsResultUtil.instance.permissionsResult.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Test
    public void run() throws Exception {
        // Started first and stopped only after the permission step, so it serves every call in
        // between.
        OpenApiStandIn server = OpenApiStandIn.start(0);
        // setup() takes the Activity through create, start and resume, which gives the permission
        // dialog a live window later on.
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Context context = activity.getApplicationContext();
        ConfigDao configDao = new ConfigDao();
        // The server's URL is saved as the open-API URL and then read back and printed, to show
        // which endpoint the settings hold.
        configDao.saveOpenApiUrl(context, server.url());
        print("open API", configDao.getOpenApiUrl(context));

        GetTokenRequest login = new GetTokenRequest();
        login.setEnterpriseCode("E001");
        login.setAppIdentity("app-e001");
        login.setAppKey("key-e001");
        login.setDriverIdentity("370102199001011234");
        GetTokenResponse token = new AuthApi().login(context, login);
        // Keeps the token and refresh token under E001, which also becomes the enterprise that
        // TokenUtil.getToken(context) answers for; getExpiryIn is in seconds, so 7200 stores an
        // expiry of now plus 7 200 000 ms.
        TokenUtil.saveToken(context, "E001", token.getToken(), token.getRefreshToken(), token.getExpiryIn());
        print("logged in to E001, token kept", TokenUtil.isTokenExist(context) + ", expires in " + token.getExpiryIn() + " s");

        // The driver code is stored here and read back for the pickup and image requests further
        // down.
        configDao.saveDriverCode2(context, AuthApi.getDriverInfo(context).getDriverCode());
        print("driver code", configDao.getDriverCode(context));

        ConfigurationProxy configuration = new ConfigurationProxy();
        LocationConfigResponse locationConfig = configuration.loadUploadLocationConfig(context);
        LogConfigResponse logConfig = configuration.loadUploadLogConfig(context);
        LongShortDistanceLimitResponse limit = configuration.getLongShortDistanceLimit(context);
        // The three settings answers are copied into ConfigDao field by field, with intervals in
        // milliseconds and the critical distance in metres, as LongShortDistanceLimitResponse
        // describes them.
        configDao.saveUploadLocationInterval(context, locationConfig.getSdkUploadInterval());
        configDao.saveUploadLogInterval(context, logConfig.getSdkUploadLogInterval());
        configDao.saveIsOnlyWifi(context, logConfig.getOnlyWifi());
        configDao.saveShipmentDistanceCritical(context, limit.getShipmentDistanceCritical());
        configDao.saveCollectLocationIntervalLong(context, limit.getCollectLocationIntervalLong());
        configDao.saveCollectLocationIntervalShort(context, limit.getCollectLocationIntervalShort());
        print("settings", "upload every " + configDao.getUploadLocationInterval(context) + " ms, logs every "
                + configDao.getUploadLogInterval(context) + " ms, only Wi-Fi " + configDao.isOnlyWifi(context)
                + ", critical distance " + configDao.getShipmentDistanceCritical(context) + " m");

        OperateShipmentProxy shipments = new OperateShipmentProxy();
        RunningShipmentsResponse running = shipments.getRunningShipments(context, "E001");
        for (RunningShipmentResponse shipment : running.getData()) {
            print("running shipment", shipment.getShipmentCode() + " (" + shipment.getDistance() + " km)");
        }
        new RunningShipmentDao().saveShipments(context, running);
        // Runs only after both the shipments and the long/short limits are saved, and its result
        // is read back from ConfigDao instead of being returned.
        RunningShipmentDao.calculateCollectInterval(context);
        print("collect interval", configDao.getCurrentCollectLocationInterval(context) + " ms");

        // From here on, any AsyncTask runs on the calling thread instead of a background pool, so
        // work started by uploadLocations finishes inside the call; idling the main looper
        // afterwards delivers whatever was posted back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        configDao.saveXgToken(context, "xg-example-device");
        // Two positions ten seconds apart; the pending count is printed before and after the
        // upload to show what left the device.
        LocationDao2.cacheLocation(context, position(116.404, 39.915, "2026-12-12 08:00:00"));
        LocationDao2.cacheLocation(context, position(116.410, 39.920, "2026-12-12 08:00:10"));
        print("positions cached", String.valueOf(LocationDao2.getPendingSize2(context)));
        new LocationDao2(context).uploadLocations();
        shadowOf(Looper.getMainLooper()).idle();
        // Prints the locations entry of the first trace the server recorded.
        print("positions uploaded, the server holds", String.valueOf(server.traces.get(0).get("locations")));
        print("positions left on the device", String.valueOf(LocationDao2.getPendingSize2(context)));

        OperateShipmentRequest pickup = new OperateShipmentRequest();
        pickup.setShipmentCode("S001");
        pickup.setOperationType("pickup");
        pickup.setDriverCode(configDao.getDriverCode(context));
        pickup.setTime("2026-12-12 08:30:00");
        // The status is queried only after the pickup is sent, and both answers are printed on one
        // line.
        print("picked up S001", "pickup date " + shipments.operateShipment(context, pickup, "E001").getData().getPickupDate()
                + ", status " + shipments.getShipmentStatus(context, "E001", "S001").getStatus());

        OperateImageRequest image = new OperateImageRequest();
        image.setShipmentCode("S001");
        image.setImageType("pickup");
        image.setDriverCode(configDao.getDriverCode(context));
        image.setFileName("receipt");
        image.setFileExtension("jpg");
        image.setFileData("cmVjZWlwdA==");
        OperateImageProxy images = new OperateImageProxy();
        // Only whether uploadImage answered null is printed, not the content of the answer.
        print("image uploaded", String.valueOf(images.uploadImage(context, image, "E001") == null));
        print("image names", String.valueOf(images.getImageNames(context, "S001", "E001", "pickup").getImageNames()));

        PermissionsUtil.instance.requestCameraPermissions(activity, new PermissionsUtil.PermissionsCall() {
            @Override
            public void isJurisdiction() {
                print("camera", "isJurisdiction");
            }

            @Override
            public void cancel() {
                print("camera", "cancel");
            }
        });
        // Idling lets the SDK's dialog appear before its allow button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_allow).performClick();
        // Reads back the permissions that the click made the Activity request, so the grant below
        // matches them exactly.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // the user allows: the system grants and answers the Activity
        shadowOf(activity.getApplication()).grantPermissions(asked);
        // One PERMISSION_GRANTED for each requested permission, so both arrays have the same
        // length.
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Which callback prints, isJurisdiction or cancel, is decided by the SDK's handler that
        // receives this call.
        activity.onRequestPermissionsResult(100, asked, granted);
        server.stop();
    }

    /**
     * Builds a Location with the given BD-09 coordinates, the time as text and a fixed interval of
     * 10000.
     */
    private static Location position(double longitude, double latitude, String time) {
        Location location = new Location();
        location.setBaiduLongitude(longitude);
        location.setBaiduLatitude(latitude);
        location.setTime(time);
        location.setInterval(10000);
        return location;
    }

    /**
     * Every line starts with [example] so the output can be picked out of the test log.
     */
    private static void print(String what, String result) {
        System.out.println("[example] " + what + ": " + result);
    }
}

/*
 * Drives PermissionsUtil's request flows under Robolectric. Each test starts a request, clicks
 * buttons in the dialog it shows, and feeds a permission result through the listener
 * PermissionsResultUtil holds. It then checks what the activity asked the system for and which
 * callbacks reached the recorder. Two pieces of state are shared: the static
 * PermissionsUtil.instance, replaced before every test, and the calls list, which logs
 * isJurisdiction and cancel in order. Some dialogs and result handling run as posted work, so the
 * helpers idle the main looper before reading ShadowDialog.getLatestDialog.
 */
package com.pritenia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.tsjad.driver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilTest {
    /**
     * The three permissions a camera request asks for, in the exact order assertArrayEquals
     * expects.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private Activity activity;
    /**
     * Callback log whose toString, such as "[isJurisdiction, cancel]", is what the tests compare,
     * so both order and repeats count.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Recorder passed as the callback to every request. Here isJurisdiction follows a grant, and
     * cancel follows a cancel click or a request refused as busy.
     */
    private final PermissionsUtil.PermissionsCall call = new PermissionsUtil.PermissionsCall() {
        @Override
        public void isJurisdiction() {
            calls.add("isJurisdiction");
        }

        @Override
        public void cancel() {
            calls.add("cancel");
        }
    };

    @Before
    public void setUp() {
        // A fresh PermissionsUtil per test, because the static field would otherwise keep the
        // previous test's dialogs, such as mRequestDialog and mRefuseDialog.
        PermissionsUtil.instance = new PermissionsUtil();
        // setup() takes the activity through create, start and resume, so it can show dialogs and
        // record permission requests.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void cameraIsExplainedAskedAndGrantedOrCancelled() {
        // The explanation dialog comes first; nothing is asked of the system until allow is
        // clicked.
        PermissionsUtil.instance.requestCameraPermissions(activity, call);
        Dialog dialog = shownDialog();
        assertEquals("相机和存储", text(dialog, R.id.dialog_title));
        assertEquals(DialogEnum.CAMERA.describe, text(dialog, R.id.dialog_describe));
        assertEquals("允许", text(dialog, R.id.dialog_allow));

        dialog.findViewById(R.id.dialog_allow).performClick();
        // Clicking allow requests all three permissions under code 100, the same code forward
        // reports results with.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(CAMERA, request.requestedPermissions);
        forward(CAMERA, GRANTED);
        assertEquals("[isJurisdiction]", calls.toString());

        // The grant above only went through the listener, so a new request shows a fresh dialog;
        // cancelling it closes it and logs cancel.
        PermissionsUtil.instance.requestCameraPermissions(activity, call);
        Dialog again = newDialogAfter(dialog);
        again.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(again.isShowing());
        assertEquals("[isJurisdiction, cancel]", calls.toString());
    }

    @Test
    public void aRefusalThatCanBeAskedAgainShowsTheExplanationAgain() {
        // With the rationale flag on for CAMERA, a denial counts as one that may be asked again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionsUtil.instance.requestCameraPermissions(activity, call);
        Dialog first = shownDialog();
        first.findViewById(R.id.dialog_allow).performClick();

        // That denial reopens the explanation as a new dialog and triggers no callback.
        forward(CAMERA, DENIED);

        assertEquals("相机和存储", text(newDialogAfter(first), R.id.dialog_title));
        assertEquals("[]", calls.toString());
    }

    @Test
    public void aRefusalForGoodSendsToSettingsAndResumesOnReturn() {
        // Without the rationale flag, a denial leads to the refuse dialog instead.
        PermissionsUtil.instance.requestCameraPermissions(activity, call);
        shownDialog().findViewById(R.id.dialog_allow).performClick();
        forward(CAMERA, DENIED);
        Dialog refuse = shownDialog();
        assertEquals("注意", text(refuse, R.id.dialog_title));

        refuse.findViewById(R.id.dialog_allow).performClick();
        // Its allow button opens this app's details settings under request code 102, with the data
        // "package:" plus the package name.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());

        // The return from settings is simulated by calling onActivityResult directly; even
        // RESULT_CANCELED restarts the flow at the explanation dialog.
        PermissionsUtil.instance.onActivityResult(102, Activity.RESULT_CANCELED, null);
        Dialog again = newDialogAfter(refuse);
        assertEquals("相机和存储", text(again, R.id.dialog_title));
        again.findViewById(R.id.dialog_allow).performClick();
        forward(CAMERA, DENIED);
        // A second lasting denial opens one more dialog; cancelling it produces the test's only
        // callback, cancel.
        newDialogAfter(again).findViewById(R.id.dialog_cancel).performClick();
        assertEquals("[cancel]", calls.toString());
    }

    @Test
    public void locationTurnsOnGpsFirstAndNeedsNoPhoneState() {
        LocationManager locationManager = activity.getSystemService(LocationManager.class);
        // With both the GPS and network providers off, a location request first shows the
        // turn-on-GPS dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        PermissionsUtil.instance.requestLocationPermissions(activity, call);
        Dialog gps = ShadowDialog.getLatestDialog();
        assertEquals("开启GPS", text(gps, R.id.dialog_title));
        gps.findViewById(R.id.dialog_allow).performClick();
        // Its allow button opens location source settings under request code 104.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(104, settings.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        // Turning on just the network provider is enough for the flow to continue when result 104
        // arrives.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        PermissionsUtil.instance.onActivityResult(104, Activity.RESULT_CANCELED, null);
        shownDialog().findViewById(R.id.dialog_allow).performClick();
        // Location requests list READ_PHONE_STATE third.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[2]);
        // The results are sent directly because forward gives every permission the same result.
        // Denying only the phone-state permission still counts as granted: no refuse dialog and
        // one isJurisdiction.
        PermissionsResultUtil.instance.permissionsResult.onRequestPermissionsResult(100, asked, new int[]{GRANTED, GRANTED, DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PermissionsUtil.instance.mRefuseDialog);
        assertEquals("[isJurisdiction]", calls.toString());

        // With both location permissions really granted in the shadow app, the next request calls
        // isJurisdiction synchronously, with no click or looper idle.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionsUtil.instance.requestLocationPermissions(activity, call);
        assertEquals("[isJurisdiction, isJurisdiction]", calls.toString());

        // Switching the provider off again brings back the GPS dialog even though the permissions
        // are held.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        PermissionsUtil.instance.requestLocationPermissions(activity, call);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertEquals("[isJurisdiction, isJurisdiction, cancel]", calls.toString());
    }

    @Test
    public void noDialogForNoneABusyDialogCancelsAndGrantedPermissionsPassAtOnce() {
        // DialogEnum.NONE skips the explanation: after idling, no dialog exists and CAMERA was
        // requested directly.
        PermissionsUtil.instance.requestPermissions(activity, DialogEnum.NONE, new String[]{Manifest.permission.CAMERA}, call);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        PermissionsUtil.instance.requestCameraPermissions(activity, call);
        shownDialog();
        // While a request dialog is showing, a second request is answered at once with cancel.
        PermissionsUtil.instance.requestCameraPermissions(activity, call);
        assertEquals("[cancel]", calls.toString());

        // With all three camera permissions granted and the dialog dismissed, the request passes
        // at once.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        PermissionsUtil.instance.mRequestDialog.dismiss();
        PermissionsUtil.instance.requestCameraPermissions(activity, call);
        assertEquals("[cancel, isJurisdiction]", calls.toString());
    }

    @Test
    public void storageAsksForAllFilesAccessUnlessItIsThere() {
        List<String> storage = new ArrayList<>();
        ShadowEnvironment.addExternalDir("sdcard");
        // MODE_IGNORED on the all-files app-op makes access count as missing.
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        PermissionsUtil.instance.requestCameraPermissions(activity, call);
        shownDialog();
        // With access missing, isStorage shows the NEW_READ_FILE dialog instead of running the
        // callback. Its allow button opens the all-files-access settings for this package and
        // closes the dialog.
        PermissionsUtil.instance.isStorage(() -> storage.add("isStorage"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(DialogEnum.NEW_READ_FILE.describe, text(dialog, R.id.dialog_describe));
        dialog.findViewById(R.id.dialog_allow).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());
        assertFalse(dialog.isShowing());

        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // With MODE_ALLOWED, the callback runs synchronously, exactly once.
        PermissionsUtil.instance.isStorage(() -> storage.add("isStorage"));
        assertEquals("[isStorage]", storage.toString());
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package. The storage test
     * toggles it to grant or withhold all-files access.
     */
    private void allFilesAccess(int mode) {
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), mode);
    }

    /**
     * Idles first so posted work, such as a dialog shown after a result, runs. If nothing new
     * opened, the latest dialog may be an older one.
     */
    private static Dialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog the last step opened: a new one, and showing. */
    private static Dialog newDialogAfter(Dialog earlier) {
        Dialog dialog = shownDialog();
        // Fails when the last step opened nothing, leaving the previous dialog as the latest.
        assertNotSame(earlier, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // The cast requires the id to name a TextView or a subclass such as Button; otherwise it
        // throws ClassCastException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Acts as if the activity forwarded onRequestPermissionsResult under code 100, then idles so
     * follow-up dialogs appear. For example, forward(CAMERA, DENIED) sends {-1, -1, -1}.
     */
    private static void forward(String[] permissions, int result) {
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        PermissionsResultUtil.instance.permissionsResult.onRequestPermissionsResult(100, permissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.pritenia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's details page in Settings, for result 102, so that
 * PermissionsUtil.onActivityResult asks again on return.
 */
public class PermissionPageUtils {
    private final Activity activity;

    public PermissionPageUtils(Activity activity) {
        this.activity = activity;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // 102 must match the code PermissionsUtil.onActivityResult checks, or returning from
        // Settings asks nothing.
        activity.startActivityForResult(intent, 102);
    }
}

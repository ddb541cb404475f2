/*
 * Runs Android runtime permission requests for an Activity, putting an explanatory CommonDialog
 * before the system prompt. requestCameraPermissions and requestLocationPermissions build
 * permission lists for requestPermissions. requestPermissions stores the activity, dialog type,
 * list and callback in fields of the shared instance, then does one of three things: reports
 * success, shows a dialog whose RequestDialogListener issues request code 100, or requests
 * directly for NONE. Answers come back through onRequestPermissionsResult, which then succeeds,
 * asks again, or shows the refuse dialog leading to settings. onActivityResult restarts the flow
 * after settings codes 102 and 104.
 */
package com.pritenia.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pritenia.lable.CommonDialog;

public class PermissionsUtil implements PermissionsResult {

    /**
     * Callback of the latest request, overwritten by each new request, so only the latest caller
     * is notified.
     */
    public PermissionsCall mCall;
    public String[] mPermissions;
    public Activity mActivity;
    public DialogEnum mDialogType;
    /**
     * Assigned only when the posted dialog is created; requestPermissions checks isShowing on it
     * to turn away overlapping requests.
     */
    public CommonDialog mRequestDialog;
    public CommonDialog mRefuseDialog;
    /**
     * Dialog type for the settings prompt shown after a denial that can no longer be asked again.
     */
    public DialogEnum mRefuseDialogType = DialogEnum.REFUSE;
    /**
     * One shared instance, so a new request replaces the previous one's activity, permissions and
     * callback.
     */
    public static PermissionsUtil instance = new PermissionsUtil();

    /**
     * isJurisdiction means all required permissions are present; cancel means a dialog was
     * declined or the request was turned away.
     */
    public interface PermissionsCall {

       void isJurisdiction();

       void cancel();
    }

    /**
     * isStorage means all-files access is present or not needed below Android 11.
     */
    public interface StorageCall {
        void isStorage();
    }

    /**
     * Handles only code 100. Example: COARSE and FINE granted with READ_PHONE_STATE denied keeps
     * isAllGranted true, because the phone state entry is skipped, so isJurisdiction runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            //标志位，默认已获得权限
            boolean isAllGranted = true;
            // An empty result array, as from an interrupted request, skips the success check and
            // is handled as a denial.
            if (grantResults.length > 0 ) {
                //遍历每个权限，只要有一个必须的权限没有授予，标志位结果则为false
                for (int i = 0; i < grantResults.length; i++) {
                    //非必须权限
                    if (permissions[i].equals("android.permission.READ_PHONE_STATE")) {
                        continue;
                    }
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    if (mCall != null) {
                        mCall.isJurisdiction();
                    }
                    return;
                }
            }
            // The rationale check is made against the stored mPermissions, READ_PHONE_STATE
            // included. A false rationale for every entry means the user chose not to be asked
            // again.
            boolean isRationale = false;
            //遍历每个权限，只要有一个权限禁止，标志位结果则为true，并没有勾选拒绝并不再询问
            if (mPermissions != null && mPermissions.length > 0) {
                for (int i = 0; i < mPermissions.length; i++) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, mPermissions[i])) {
                        isRationale = true;
                        break;
                    }
                }
            }
            // Asking again replays the whole flow, so the explanatory dialog of mDialogType is
            // shown once more.
            if (isRationale) {
                //再次询问
                requestPermissions(mActivity, mDialogType, mPermissions, mCall);
            } else {
                // Closes any earlier refuse dialog before it is replaced, so two never stack.
                if (mRefuseDialog != null) {
                    mRefuseDialog.cancel();
                    mRefuseDialog.dismiss();
                }
                //进入设置界面权限
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Created inside a main-looper post so the dialog is built on the UI
                        // thread.
                        mRefuseDialog = new CommonDialog(mActivity, mRefuseDialogType);
                        mRefuseDialog.show(new RefuseDialogListener(PermissionsUtil.this));
                    }
                });
            }
        }
    }

    /**
     * Returning from Settings restarts the flow whatever the result: the settings screens answer
     * RESULT_CANCELED when the user goes back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Replays the stored request, so the fields must still describe it.
            case 102:
                //回到申请页
                requestPermissions(mActivity, mDialogType, mPermissions, mCall);
                break;
            // Code 104 comes from the GPS settings screen. Re-entering checks the providers again,
            // so if both are still off the GPS dialog appears again.
            case 104:
                //回到申请页
                requestLocationPermissions(mActivity, mCall);
                break;
        }
    }

    /**
     * 相机、文件存储权限请求
     */
    public void requestCameraPermissions(Activity activity, PermissionsCall call) {
        // The storage permissions are not exempt, so all three must be granted for success.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(activity, DialogEnum.CAMERA, permissions, call);
    }


    /**
     * 定位权限请求
     */
    public void requestLocationPermissions(Activity activity, PermissionsCall call) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则开启
        boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Location permissions are requested only if GPS or network location is enabled; with both
        // off, the GPS dialog is shown instead.
        if(!isGps && !isNetwork) {
            // Stored here because requestPermissions is not reached on this path, and the retry on
            // code 104 reads them.
            this.mCall = call;
            this.mActivity = activity;
            CommonDialog gpsDialog = new CommonDialog(activity, DialogEnum.GPS);
            gpsDialog.show(new CommonDialog.DialogListener() {
                @Override
                public void allow() {
                    gpsDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Code 104 returns through onActivityResult, which calls this method again.
                    activity.startActivityForResult(intent, 104);
                }

                @Override
                public void cancel() {
                    gpsDialog.dismiss();
                    if (call != null) {
                        call.cancel();
                    }
                }
            });
        } else {
            // READ_PHONE_STATE is asked for but skipped in both grant checks, so the two location
            // permissions alone decide success.
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
            requestPermissions(activity, DialogEnum.LOCATION, permissions, call);
        }

    }

    /**
     * 动态权限请求
     *
     * @param activity   当前页面界面
     * @param type       默认提示框
     * @param permission 权限列表
     */
    public void requestPermissions(Activity activity, DialogEnum type, String[] permission, PermissionsCall call) {
        //判断当前安卓系统版本及是否支持权限请求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置权限回调
            PermissionsResultUtil.instance.permissionsResult = this;
            //如果有权限弹框正在显示，直接返回取消
            if (mRequestDialog != null && mRequestDialog.isShowing()) {
                // The fields are left alone, so the pending dialog's listeners still act on the
                // earlier request.
                call.cancel();
                return;
            }
            // Stored before the grant check so the result, rationale and settings paths all replay
            // this request.
            this.mCall = call;
            this.mActivity = activity;
            this.mDialogType = type;
            this.mPermissions = permission;
            //判断是否需要的权限是否已经全部授权
            boolean isAgreedPermissions = true;
            // A null or empty list leaves isAgreedPermissions true and succeeds at once. Example:
            // camera granted with storage denied fails at the second entry.
            if (mPermissions != null && mPermissions.length > 0) {
                for (int i = 0; i < mPermissions.length; i++) {
                    //非必须权限
                    if (mPermissions[i].equals("android.permission.READ_PHONE_STATE")) {
                        continue;
                    }
                    if (ContextCompat.checkSelfPermission(mActivity, mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        isAgreedPermissions = false;
                        break;
                    }
                }
            }
            //未获得权限，开启权限
            if (!isAgreedPermissions) {
                //需要显示提示框则，显示提示框
                if (mDialogType != DialogEnum.NONE) {
                    // Until this post runs, mRequestDialog still holds the old dialog or null, so
                    // the isShowing guard cannot see the new one yet.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mRequestDialog = new CommonDialog(mActivity, mDialogType);
                            mRequestDialog.show(new RequestDialogListener(PermissionsUtil.this, permission));
                        }
                    });
                } else {
                    //不需要提示框，直接在当前界面申请权限
                    requestPermissions(mActivity, permission, 100);
                }
            } else {
                // Everything is already granted, so success is reported with no dialog.
                if (call != null) {
                    call.isJurisdiction();
                }
            }
        } else {
            //6.0以前直接申请成功权限
            if (call != null) {
                // Below Android 6.0, permissions are granted at install time, so success is
                // immediate.
                call.isJurisdiction();
            }
        }
    }

    /**
     * 权限申请回原Activity执行
     */
    public final void requestPermissions(Activity activity, final String[] permissions, final int requestCode) {
        // For a null or finishing activity nothing is requested, so no result arrives and the
        // callback is not called.
        if (activity != null && !activity.isFinishing()) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     *  文件读取权限
     */
    public void isStorage(StorageCall storageCall) {
        //Android11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11, all-files access is granted on a settings page rather than through
            // a runtime request.
            if (!Environment.isExternalStorageManager()) {
                DialogEnum dialogEnum = DialogEnum.NEW_READ_FILE;
                // Reads mActivity, so an earlier request must have set it.
                CommonDialog storageDialog = new CommonDialog(mActivity, dialogEnum);
                storageDialog.show(new CommonDialog.DialogListener(){
                    @Override
                    public void allow() {
                        storageDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                        // onActivityResult has no case for code 0, so returning from this page
                        // neither checks again nor calls storageCall.
                        mActivity.startActivityForResult(intent, 0);
                    }

                    @Override
                    public void cancel() {
                        // Declining only closes the dialog; storageCall is not notified.
                        storageDialog.dismiss();
                    }
                });
            } else {
                if (storageCall != null) {
                    storageCall.isStorage();
                }
            }
        } else {
            if (storageCall != null) {
                storageCall.isStorage();
            }
        }
    }

}

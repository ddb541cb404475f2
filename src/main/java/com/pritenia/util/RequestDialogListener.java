/*
 * Handles the explanatory dialog's buttons. Allow issues the system request with code 100,
 * answered in PermissionsUtil.onRequestPermissionsResult; cancel notifies the stored callback.
 */
package com.pritenia.util;

import com.pritenia.lable.CommonDialog;

public class RequestDialogListener implements CommonDialog.DialogListener {

    private final PermissionsUtil util;
    // 弹框显示时待申请的权限列表
    private final String[] permissions;

    public RequestDialogListener(PermissionsUtil util, String[] permissions) {
        this.util = util;
        this.permissions = permissions;
    }

    @Override
    public void allow() {
        util.mRequestDialog.cancel();
        util.mRequestDialog.dismiss();
        // Uses the array captured at post time instead of util.mPermissions, which a later call
        // may have replaced.
        util.requestPermissions(util.mActivity, permissions, 100);
    }

    @Override
    public void cancel() {
        util.mRequestDialog.cancel();
        util.mRequestDialog.dismiss();
        if (util.mCall != null) {
            util.mCall.cancel();
        }
    }
}

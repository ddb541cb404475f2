/*
 * Handles the buttons of the refuse dialog that PermissionsUtil shows after a final denial,
 * reading the dialog, activity and callback from the PermissionsUtil instance passed in.
 */
package com.pritenia.util;

import com.pritenia.lable.CommonDialog;

public class RefuseDialogListener implements CommonDialog.DialogListener {

    private final PermissionsUtil util;

    public RefuseDialogListener(PermissionsUtil util) {
        this.util = util;
    }

    @Override
    public void allow() {
        util.mRefuseDialog.dismiss();
        // The jump to settings is skipped when the activity is gone or finishing, and its
        // exceptions are swallowed.
        if (util.mActivity == null || util.mActivity.isFinishing()) {
            return;
        }
        try {
            //进入权限设置界面
            new PermissionPageUtils(util.mActivity).jumpPermissionPage();
        } catch (Exception e) {
        }
    }

    @Override
    public void cancel() {
        // Declining reports cancel to the latest request's callback.
        util.mRefuseDialog.dismiss();
        if (util.mCall != null) {
            util.mCall.cancel();
        }
    }
}

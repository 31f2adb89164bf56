/*
 * Click handler that opens TestDialog for the given user, using the context held by the
 * GameExitListener. It registers a UserInfoDismissListener that shows the floating view again when
 * the dialog closes.
 */
package com.lib.master.sdk;

import android.view.View;

import com.lib.master.ui.TestDialog;
import com.master.model.user.MasterGotUserInfo;

class UserInfoClickListener implements View.OnClickListener {
    final GameExitListener exitListener;
    final MasterGotUserInfo userInfo;

    UserInfoClickListener(GameExitListener exitListener, MasterGotUserInfo userInfo) {
        this.exitListener = exitListener;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        TestDialog.createDialog(exitListener.context,userInfo).setOnDismissListener2(new UserInfoDismissListener(this))
                .show();
    }
}

/*
 * When the user-info dialog closes, shows the FloatView singleton again, obtained with the context
 * reached through the click listener's GameExitListener.
 */
package com.lib.master.sdk;

import android.content.DialogInterface;

import com.lib.master.ui.FloatView;

class UserInfoDismissListener implements DialogInterface.OnDismissListener {
    final UserInfoClickListener clickListener;

    UserInfoDismissListener(UserInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FloatView.getInstance(clickListener.exitListener.context).showFloat();
    }
}

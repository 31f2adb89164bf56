/*
 * Signs in through MasterSDK and turns the returned platform user into an XMUser, which is stored
 * in Var.user before the game's callback runs. relogin clears that shared user first and then
 * repeats login, so until a new login succeeds, charges are built without user info.
 */
package com.calratra.game.proxy;

import android.app.Activity;

import com.lib.master.sdk.MasterSDK;
import com.master.callback.MasterCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;

/**
 * 旧版登录接口的实现: 通过MasterSDK登录, 把用户交给游戏的回调
 */
public class XMLoginerImpl implements XMLoginer {

    @Override
    public void login(final Activity context, final XMLoginCallBack loginCallBack, final String channel) {
        MasterSDK.getInstance().login(context, new MasterCallBack<MasterGotUserInfo>() {
            @Override
            public void onSuccess(MasterGotUserInfo info) {
                // The channel argument becomes the channel ID, and the product code comes from
                // manifest meta-data, so it is null when XMGAME_PRODUCT_CODE is absent.
                XMUser user = new XMUser(info.getUserId(), channel, info.getAccessToken(),
                        info.getUserName(), XMUtils.getManifestMeta(context, "XMGAME_PRODUCT_CODE"));
                user.setChannelLabel(XMUtils.getChannelLabel(context));
                user.setChannelUserId(info.getUserId());
                // Set before onSuccess so that the callback, and any later charge, already see the
                // new user.
                Var.user = user;
                loginCallBack.onSuccess(user);
            }

            @Override
            public void onFailed(MasterErrorInfo errorInfo) {
                loginCallBack.onFailed(errorInfo.getErrorMsg());
            }
        });
    }

    @Override
    public void relogin(Activity context, XMLoginCallBack loginCallBack, String channel) {
        // MasterSDK.login ends the current platform session before it signs in again.
        Var.user = null;
        login(context, loginCallBack, channel);
    }
}

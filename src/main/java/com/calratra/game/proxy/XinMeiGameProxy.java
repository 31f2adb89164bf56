/*
 * Declares the whole surface a game calls: old login and charge overloads kept as deprecated,
 * lifecycle forwarding that mirrors XMActivityStub, exit, user login with a listener, role data
 * and extension data. GameProxy.getInstance returns the single instance, built from the login,
 * charge and lifecycle implementations.
 */
package com.calratra.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.math.BigDecimal;

/**
 * 游戏代理接口: 登录、充值、生命周期、退出和角色数据
 */
public interface XinMeiGameProxy {

    @Deprecated
    void login(Activity context, XMLoginCallBack loginCallBack);

    @Deprecated
    String getBBSURL();

    @Deprecated
    void relogin(Activity context, XMLoginCallBack loginCallBack);

    @Deprecated
    void charge(Context context, String chargeID, String productName, String productDesc,
                String orderID, float money, String callbackInfo, PayCallBack chargeCallBack);

    @Deprecated
    void charge(Context context, String chargeID, String productName, String productDesc,
                String orderID, float money, String callbackInfo, PayCallBack chargeCallBack,
                String gameIdentifier);

    /**
     * These lifecycle methods share their signatures with XMActivityStub, so each call can be
     * passed straight through.
     */
    void onCreate(Activity context);

    void onStop(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onRestart(Activity context);

    void onDestroy(Activity context);

    void applicationInit(Activity context);

    void applicationDestroy(Activity context);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    @Deprecated
    void charge(Context context, String itemName, BigDecimal unitPrice, int defaultNumber,
                String callbackInfo, PayCallBack callBack);

    @Deprecated
    void charge(Context context, String chargeItemName, float price, String callbackInfo,
                PayCallBack callback);

    /**
     * Same signature as XMExiter.exit.
     */
    void exit(Activity activity, XMExitCallback callback);

    /**
     * Same as the XMUserManager login and logout, minus the server id.
     */
    void login(Activity context, Object customParams);

    void logout(Activity context, Object customParams);

    void setUserListener(Activity context, XMUserListener listener);

    void setXMRoleDataListener(XMRoleDataListener listener);

    void setXMRoleData(Context ctx, String roleId, String roleName, String roleLevel,
                       String zoneId, String zoneName);

    void setExtData(Activity activity, String ext);

    @Deprecated
    void pay(Context context, BigDecimal amount, String info, int defaultMinute,
             String callbackInfo, PayCallBack callback);

    /**
     * The only charge and pay left undeprecated; unlike the deprecated ones they take an int unit
     * price and a callback URL.
     */
    void charge(Context context, String itemName, int unitPrice, int defaultAmount,
                String callbackInfo, String callbackUrl, PayCallBack callBack);

    void pay(Context context, int unitPrice, String info, int defaultMinute,
             String callbackInfo, String callbackUrl, PayCallBack callback);

    /**
     * Matches XMActivityStub.onNewIntent and, like it, takes no Activity.
     */
    void onNewIntent(Intent intent);
}

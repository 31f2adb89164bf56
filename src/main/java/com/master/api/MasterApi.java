/*
 * Declares two contracts that together describe a channel SDK. MasterAppgameAPI covers calls the
 * game layer makes once a login or order result comes back. MasterPlatformAPI covers the setup,
 * account, payment, quit and Activity lifecycle calls a platform implementation receives.
 * MasterBaseSDK implements both, so one object serves both sides. Results come back through
 * MasterCallBack or MasterQuitCallBack arguments rather than return values, except for
 * getPlatformId, and every method takes a Context so implementations can reach per-app storage.
 */
package com.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MSPlatform;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterConfig;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.pay.MasterGotPayInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;

import java.util.Map;

/**
 * Activity生命周期管理,SDK应该实现的API接口
 * 
 */
public interface MasterApi {

    /**
     * AppGame 调用的接口
     */
    public interface MasterAppgameAPI {
        /** 1.获取到用户信息的回调 **/
        void onGotUserInfo(Context context, String result, Map<String, String> params, MasterCallBack<MasterGotUserInfo> masterGotUserCallback);

        /** 2.获取到指定平台的订单号的回调 **/
        void onGotOrderInfo(Context context, String result, MasterCpPayInfo masterCpPayInfo, Map<String, Object> params, MasterCallBack<MasterGotPayInfo> masterGotPayCallback);

        /** 3.获取平台id **/
        public String getPlatformId(Context context);

        /** 4.用户在其他设备登录 **/
        public void loginInOtherDevice(Context context);

        /** 5.用户中心详情布局 **/
        public void userCenter(Context context, Bundle extras, MasterCallBack<MasterGotUserInfo> loginCallBack);
    }

    /**
     * Platform SDK 实现的接口
     */
    public interface MasterPlatformAPI {
        /** 1.初始化应用 **/
        void initApplication(Context context, MasterConfig masterConfig);

        /** 2.初始化游戏Activity **/
        void initGameActivity(Activity activity);

        /** 3 登录接口 **/
        public void login(Context context, MasterCallBack<MasterGotUserInfo> loginCallBack);

        /** 4 登录接口2 **/
        public void login2(Context context, MSPlatform type, MasterCallBack<MasterGotUserInfo> loginCallBack);

        /** 5.注销平台帐号 **/
        public void logout(Context context, MasterCallBack<Object> logoutCallBack);

        /** 6.通过指定SDK来发起支付 **/
        public void doPayBySDK(Context context, MasterCpPayInfo masterCpPayInfo, MasterCallBack<Bundle> payCallback);

        /** 7.设置悬浮窗切换账号的监听类 **/
        public void setFloatViewSwitchAccountListener(Context context, MasterCallBack<MasterGotUserInfo> logoutCallBack);

        /** 8.提交游戏内礼包信息 **/
        void submitGiftCode(Context context, String giftCode);

        /** 9.提交渠道使用的用户信息 **/
        public void submitUserInfo(Context context, MasterGameAction action, MasterPlatformSubUserInfo userInfo);
        
        /** 10.退出SDK接口 **/
        public void quit(Context context, MasterQuitCallBack quitCallBack);
        
        /** 11.销毁SDK接口 **/
        public void destroySDK(Context context);

        /** android生命周期接口 */
        /** 平台必须实现的api **/
        public void onCreate(Context context);

        /**
         * Lifecycle methods from here on mirror the Activity callbacks of the same names and are
         * meant to be forwarded from the host Activity; MasterBaseSDK only logs most of them.
         */
        public void onStart(Context context);

        public void onResume(Context context);

        public void onPause(Context context);

        public void onDestroy(Context context);

        public void onStop(Context context);

        public void onRestart(Context context);

        /**
         * Receives the Intent delivered when the Activity is launched again; the base class leaves
         * this empty.
         */
        public void onNewIntent(Context context, Intent intent);

        /** 对应与当前版本可能需要实现的api **/
        public void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

        /**
         * Configuration changes such as rotation arrive here; the base implementation does
         * nothing, so a subclass has to override it to react.
         */
        public void onConfigurationChanged(Context context, Configuration newConfig);

        /**
         * outState is the Bundle the Activity saves, so anything written into it is handed back
         * when the Activity is recreated.
         */
        public void onSaveInstanceState(Context context, Bundle outState);

    }

}

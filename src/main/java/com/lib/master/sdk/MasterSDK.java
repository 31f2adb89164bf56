/*
 * Bridges the Master SDK layer to the Baidu game SDK. Baidu init is asynchronous, so login stores
 * its callback and, if init has not succeeded yet, leaves the Baidu login to the init callback.
 * LoginIResponse verifies a Baidu login through onGotUserInfo and keeps the uid later used for
 * payment. doPayBySDK creates an order through onGotOrderInfo, builds a PayOrderInfo and maps
 * Baidu's result codes to Master results; the Activity casts require Activity contexts.
 */
package com.lib.master.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.lib.master.utils.SavePayDataUtil;
import com.lib.master.utils.SharedPreferencesUtil;
import com.master.api.MasterBaseSDK;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterConfig;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.pay.MasterGotPayInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.master.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 百度SDK
 */

public class MasterSDK extends MasterBaseSDK {

    private static MasterSDK masterSDK;

    /**
     * Becomes true only in the init callback on result 0, and login checks it to decide whether to
     * call Baidu login now or leave it to that callback.
     */
    private boolean isInitSDK = false;     //是否初始化SDK
    private boolean isLogin = false;       //是否已经登陆

    /**
     * Set from the Baidu session after a successful login and sent as cpUid by getPayInfo, so
     * paying before any login sends a null cpUid.
     */
    private String uid;                    //登陆的uid
    private String token;                  //登陆的token

    /**
     * Kept so that the init callback can start a login that was requested before init finished.
     */
    private MasterCallBack<MasterGotUserInfo> loginCallBack_baidu;   //登陆的回调

    public MasterCallBack<MasterGotUserInfo> switchCallback;   //悬浮窗切换账号的回调
    /**
     * Pre-incremented before saving, so the first pay record carries index 1.
     */
    private int payCount = 0;              //doPayBySDK的调用次数

    public static MasterSDK getInstance(){
        if(masterSDK == null){
            synchronized (objects){
                masterSDK = new MasterSDK();
            }
        }
        return masterSDK;
    }

    //说明平台有退出页
    @Override
    public boolean hadPlatformQuitUI() {
        // Reports that Baidu provides its own exit page, which quit opens through
        // BDGameSDK.gameExit.
        return true;
    }

    @Override
    public String[] getConfigKeys() {
        // Keys read from configInfo's SDK config map: appId and appKey for init and login
        // verification, and appId and secretKey for orders.
        return new String[]{ "appId","appKey","secretKey" };
    }

    @Override
    public String getChannelName() {
        return "Baidu";
    }

    @Override
    public String getPlatformVersion() {
        return null;
    }

    @Override
    public void initApplication(Context mContext, MasterConfig masterConfig) {
        super.initApplication(mContext, masterConfig);
        // Debug is forced off after the base setup, whatever the config said.
        masterConfig.setDebug(false);
    }

    @Override
    public void initGameActivity(final Activity activity) {
        masterConfig.setDebug(false);
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        /**
         * SDK设定横竖屏方向 Orientation (LANDSCAPE横屏 PORTRAIT竖屏)
         * domain请使用Release
         */
        mBDGameSDKSetting.setAppID( Integer.valueOf( configInfo.getSdkConfigMap().get("appId") ) );
        mBDGameSDKSetting.setAppKey( configInfo.getSdkConfigMap().get("appKey")  );
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);

        boolean isLandscape = masterConfig.isLandscape();
        mBDGameSDKSetting.setOrientation(  isLandscape ? BDGameSDKSetting.Orientation.LANDSCAPE
                :BDGameSDKSetting.Orientation.PORTRAIT);

        // On result 0, the SDK is marked ready and, if login was already called and no login has
        // succeeded, the stored callback's Baidu login starts here. -10 is only logged and other
        // codes are ignored, so after a failed init, login calls never reach Baidu.
        BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0:
                        LogUtil.v("初始化成功");
                        isInitSDK = true;
                        if(isLogin == false && loginCallBack_baidu != null){
                            BDGameSDK.login(activity, new LoginIResponse(activity,loginCallBack_baidu));
                        }
                        break;
                    case -10:
                        LogUtil.v("初始化失败");
                        break;
                }
            }
        });

        if(activity != null){
            BDGameSDK.getAnnouncementInfo(activity);
        }


        super.initGameActivity(activity);
    }

    @Override
    public void login(Context context,MasterCallBack<MasterGotUserInfo> callBack) {
        super.login(context,callBack);
        // Stored before the init check so that the init callback can use it if Baidu is not ready
        // yet.
        loginCallBack_baidu = callBack;

        LogUtil.v("BDGameSDK.isLogined() = "+BDGameSDK.isLogined());
        // Any existing Baidu session is logged out first, so each call starts a fresh Baidu login.
        if(BDGameSDK.isLogined()){
            BDGameSDK.logout();
        }
        if(isInitSDK){
            BDGameSDK.login((Activity) context, new LoginIResponse(context,callBack));
        }
    }

    @Override
    public void doPayBySDK(final Context context, final MasterCpPayInfo masterCpPayInfo, MasterCallBack<Bundle> masterPayCallBack) {
        super.doPayBySDK(context, masterCpPayInfo,masterPayCallBack);
        SavePayDataUtil.savePayDate(context, "doPayBySDK", ++payCount, masterCpPayInfo);

        // These two config values go to onGotOrderInfo with the pay info, and Baidu pay starts
        // only if that call succeeds.
        Map<String,Object> map = new HashMap<>();
        map.put("appId",configInfo.getSdkConfigMap().get("appId"));
        map.put( "secretKey",configInfo.getSdkConfigMap().get("secretKey") );

        onGotOrderInfo(context, "Baidu", masterCpPayInfo, map, new MasterCallBack<MasterGotPayInfo>() {
            @Override
            public void onSuccess(final MasterGotPayInfo masterGotPayInfo) {
                PayOrderInfo payOrderInfo = getPayInfo(masterCpPayInfo, masterGotPayInfo);
                BDGameSDK.pay((Activity) context, payOrderInfo, null, new IResponse<PayOrderInfo>() {
                    @Override
                    public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                        LogUtil.v( "pay code = "+resultCode+"  data = " + resultDesc );
                        // -31 becomes failure -100201, -30 becomes cancel -100200, and 0 becomes
                        // success with the trade ID under key_trade_id. -32 (order submitted,
                        // outcome unknown) and any other code are only logged, so payCallBack is
                        // not called for them.
                        switch (resultCode){
                            case -32:
                                LogUtil.v("订单已经提交，支付结果未知,百度游戏 SDK 服务端在订单支付成功后会通知游戏服务端 ");
                                break;
                            case -31:
                                payCallBack.onFailed(new MasterErrorInfo(-100201,"支付失败"));
                                break;
                            case -30:
                                payCallBack.onFailed(new MasterErrorInfo(-100200,"支付取消"));
                                break;
                            case 0:
                                Bundle bundle = new Bundle();
                                bundle.putString("key_trade_id",masterGotPayInfo.getTradeId());
                                payCallBack.onSuccess(bundle);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFailed(MasterErrorInfo masterErrorInfo) {
                payCallBack.onFailed(masterErrorInfo);
            }
        });

    }

    /**
     * The game order ID serves as both cooperator serial and ext info, the ratio is fixed at 1,
     * and cpUid is the uid from the last successful login.
     */
    public PayOrderInfo getPayInfo(MasterCpPayInfo data,MasterGotPayInfo info){
        PayOrderInfo mPayOrderInfo = new PayOrderInfo();
        mPayOrderInfo.setCooperatorOrderSerial(info.getAppgameOrderId());
        mPayOrderInfo.setProductName(data.getProductName());
        // Multiplying by 100 gives cents, so an amount of 6 becomes 600.
        mPayOrderInfo.setTotalPriceCent( Long.valueOf( info.getAmount() ) * 100 );
        mPayOrderInfo.setRatio(1);
        mPayOrderInfo.setExtInfo(info.getAppgameOrderId());
        mPayOrderInfo.setCpUid(uid);

        return mPayOrderInfo;
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, final MasterCallBack<MasterGotUserInfo> callBack) {
        super.setFloatViewSwitchAccountListener(context, callBack);
        switchCallback = callBack;
        // Account switches from Baidu's floating window reuse LoginIResponse, so a switched
        // account is verified through onGotUserInfo and reported to the same callBack.
        BDGameSDK.setSuspendWindowChangeAccountListener((Activity) context, new LoginIResponse(context,callBack));
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode){
                    // A session-expired report (code 0) reaches callBack as failure -100103, and
                    // other codes are ignored.
                    case 0: // session失效
                        if(callBack != null){
                            callBack.onFailed(new MasterErrorInfo(-100103,"请重新登陆"));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void submitUserInfo(Context context, MasterGameAction action, MasterPlatformSubUserInfo userInfo) {
        super.submitUserInfo(context, action, userInfo);
        // Each call is kept as record "submitUserInfo<N>" for TestDialog.
        MasterApplication.count++;
        // count is static and incremented first, so the first record is keyed submitUserInfo1 with
        // index 1 and numbering continues across calls in the process.
        SharedPreferencesUtil.saveDate(context, "submitUserInfo" + MasterApplication.count, MasterApplication.count, action, userInfo, masterConfig);
    }

    @Override
    public void logout(Context context,MasterCallBack<Object> callBack) {
        // Delegates only to the base class, and no Baidu logout call is made here.
        super.logout(context,callBack);
    }

    @Override
    public void quit(Context context, MasterQuitCallBack quitCallBack) {

        // Baidu shows its exit page, and when it reports onGameExit, GameExitListener calls
        // quitCallBack.quit.
        BDGameSDK.gameExit((Activity) context, new GameExitListener(this,context,quitCallBack));

    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // Baidu needs the Activity's resume and pause, so the context must be an Activity.
        BDGameSDK.onResume((Activity) context);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        BDGameSDK.onPause((Activity) context);
    }

    /**
     * Shared handler for Baidu login results, used by direct logins, logins deferred to the init
     * callback and floating-window account switches.
     */
    class LoginIResponse implements  IResponse<Void>{
        private MasterCallBack<MasterGotUserInfo> loginCallBack;
        private Context context;
        public LoginIResponse(Context context,MasterCallBack<MasterGotUserInfo> callBack){
            LogUtil.v("========LoginIResponse=========");
            this.context = context;
            this.loginCallBack = callBack;
        }
        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData) {
            LogUtil.v("loging code = "+resultCode+"  data = " + resultDesc );
            switch (resultCode){
                // The Baidu uid and access token are stored, then sent with app_id and app_key to
                // onGotUserInfo. Only if that succeeds is the floating view shown and
                // loginCallBack told.
                case 0:
                    isLogin = true;
                    uid = BDGameSDK.getLoginUid();
                    token = BDGameSDK.getLoginAccessToken();

                    Map<String,String> map = new HashMap<>();
                    map.put( "app_id",configInfo.getSdkConfigMap().get("appId") );         //APPID
                    map.put( "app_key",configInfo.getSdkConfigMap().get("appKey") );      //APPKEY
                    map.put( "access_token",token);     //AccessToken
                    // only the keys are logged, the values are credentials
                    LogUtil.v(map.keySet().toString());

                    onGotUserInfo(context, "Baidu", map, new MasterCallBack<MasterGotUserInfo>() {
                        @Override
                        public void onSuccess(MasterGotUserInfo masterGotUserInfo) {
                            LogUtil.v("登录成功");
                            BDGameSDK.showFloatView((Activity) context);
                            loginCallBack.onSuccess(masterGotUserInfo);
                        }

                        @Override
                        public void onFailed(MasterErrorInfo masterErrorInfo) {
                            loginCallBack.onFailed(masterErrorInfo);
                        }
                    });

                    break;
                // -20 is a user cancel, reported as -100101.
                case -20:
                    loginCallBack.onFailed(new MasterErrorInfo(-100101,"登陆取消"));
                    break;
                // Any Baidu session still reported as logged in is logged out before -100103 is
                // reported, and codes other than 0, -20 and -21 leave loginCallBack uncalled.
                case -21:
                    LogUtil.v( "======== BDGameSDK.isLogined() "+BDGameSDK.isLogined() +"= =========" );
                    if (BDGameSDK.isLogined()) {
                        BDGameSDK.logout();
                    }
                    loginCallBack.onFailed(new MasterErrorInfo(-100103,"登录失败"));
                    break;
            }
        }

    }
}

package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK, a sign-in and billing service that is not rebuilt here.
 * Answers come on the main looper, as the real SDK's do. init answers 0 when appId and appKey
 * are set, else -10; login signs a user in (a uid and a fresh token) and answers 0; pay answers
 * unpaid (-31). Only a test's own call to setNextLoginResult / setNextPayResult changes the next
 * answer, and changeAccount / invalidateSession fire the stored float-window listeners.
 */
public class BDGameSDK {
    private static final String TAG = "BDGameSDK";
    public static final int PAY_UNPAID = -31;

    private static boolean logined;
    private static String uid;
    private static String token;
    private static int signIns;
    private static int nextLoginResult = 0;
    private static int nextPayResult = PAY_UNPAID;
    private static IResponse<Void> changeAccountListener;
    private static IResponse<Void> sessionInvalidListener;

    public static void initApplication(Application application) {
        Log.i(TAG, "initApplication " + application.getPackageName());
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        boolean ready = setting.appID > 0 && !TextUtils.isEmpty(setting.appKey);
        answer(response, ready ? 0 : -10, ready ? "init ok" : "appId or appKey missing", null);
    }

    public static void getAnnouncementInfo(Activity activity) {
        Log.i(TAG, "getAnnouncementInfo");
    }

    public static void login(Activity activity, IResponse<Void> response) {
        int code = nextLoginResult;
        nextLoginResult = 0;
        if (code == 0) {
            signIn();
        }
        answer(response, code, code == 0 ? "login ok" : "login " + code, null);
    }

    private static void signIn() {
        logined = true;
        uid = String.valueOf(1000 + ++signIns);
        token = UUID.randomUUID().toString();
    }

    public static boolean isLogined() {
        return logined;
    }

    public static void logout() {
        logined = false;
        uid = null;
        token = null;
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginAccessToken() {
        return token;
    }

    public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        int code = nextPayResult;
        nextPayResult = PAY_UNPAID;
        Log.i(TAG, "pay " + order + " -> " + code);
        answer(response, code, "pay " + code, order);
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void showFloatView(Activity activity) {
        Log.i(TAG, "showFloatView");
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    /** Test control: the next login answers this code (-20 cancelled, -21 failed). */
    public static void setNextLoginResult(int code) {
        nextLoginResult = code;
    }

    /** Test control: the next pay answers this code (0 paid, -30 cancelled, -32 unknown). */
    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }

    /** Test control: the user switches account in the float window; a new user signs in. */
    public static void changeAccount() {
        signIn();
        answer(changeAccountListener, 0, "change account", null);
    }

    /** Test control: the platform session expires. */
    public static void invalidateSession() {
        logout();
        answer(sessionInvalidListener, 0, "session invalid", null);
    }

    private static <T> void answer(final IResponse<T> response, final int code, final String desc, final T data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(code, desc, data);
            }
        });
    }
}

/*
 * Process-wide setup: initialises Baidu's application layer and copies the resource APK named by
 * Constance.RES_APK_NAME out of assets. It then builds the shared MasterResInfo from that APK's
 * layout, string and id tables, which the login and pay screens use.
 */
package com.lib.master.sdk;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;
import com.lib.master.constance.Constance;
import com.lib.master.model.MasterResInfo;
import com.lib.master.utils.ResApkUtil;
import com.master.utils.LogUtil;

import java.io.IOException;

public class MasterApplication extends Application {
    /** 插件apk中界面资源的id, 登录和支付界面使用 **/
    public static MasterResInfo masterResInfo;
    /** submitUserInfo的调用次数 **/
    public static int count = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        BDGameSDK.initApplication(this);
        ResApkUtil resApkUtil = new ResApkUtil(this, Constance.RES_APK_NAME);
        // A failed copy is only logged, and masterResInfo is still built from whatever
        // getIdsFromType then returns.
        try {
            resApkUtil.copyAssetsFile2Store();
        } catch (IOException e) {
            LogUtil.e("复制插件apk失败:" + e.getMessage());
        }
        masterResInfo = new MasterResInfo(resApkUtil.getIdsFromType("layout"), resApkUtil.getIdsFromType("string"), resApkUtil.getIdsFromType("id"));
    }
}

package org.cocos2dx.herosgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.master.helper.SdkPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import utils.CacheUtils;

@RunWith(AppTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.ensureServer();
        AppTestSupport.newProcess();
    }

    /** The start command: the app as Android starts it, printing each activity it reaches. */
    @Test
    public void grantedLaunchGoesThroughSplashToGame() throws Exception {
        InitActivity init = AppTestSupport.launch().get();
        System.out.println("reached " + init.getClass().getSimpleName());
        Intent splashIntent = shadowOf(init).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(init.isFinishing());

        AppTestSupport.idleUntil("activation", () -> !SdkPrefs.getInstance(init).isNeedActivation());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        System.out.println("reached " + splash.getClass().getSimpleName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent gameIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Herosgame.class.getName(), gameIntent.getComponent().getClassName());

        Herosgame game = Robolectric.buildActivity(Herosgame.class, gameIntent).setup().get();
        System.out.println("reached " + game.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.log("JniHelper").get(0).startsWith("prepared"));
    }

    @Test
    public void deniedPermissionToastsAndStays() throws Exception {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertEquals(1, shadowOf(init).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        init.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Manifest.permission.READ_PHONE_STATE + "权限被拒绝了", ShadowToast.getTextOfLatestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(init).getNextStartedActivity().getAction());
        assertNull(shadowOf(init).getNextStartedActivity());
        assertFalse(init.isFinishing());
    }

    @Test
    public void restartFlagOpensGameAndResetsFlag() throws Exception {
        CacheUtils.saveString(RuntimeEnvironment.getApplication(), "isRestart", "1");
        InitActivity init = AppTestSupport.launch().get();
        assertEquals(Herosgame.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", CacheUtils.getString(init, "isRestart"));
    }

    @Test
    public void healthyShowsAdsThenGame() {
        Activity healthy = Robolectric.buildActivity(HealthyActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) healthy.findViewById(android.R.id.content)).getChildCount());
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(healthy).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(Herosgame.class.getName(), shadowOf(healthy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(healthy.isFinishing());
    }

    @Test
    public void pluginCopyOfMissingAssetLeavesNoFile() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            new com.lib.master.utils.ResApkUtil(app, "missing.apk").copyAssetsFile2Store();
            org.junit.Assert.fail("missing asset");
        } catch (java.io.IOException expected) {
        }
        assertFalse(new java.io.File(app.getFilesDir(), "missing.apk").exists());
    }

    @Test
    public void missingConfigKeyStopsInitEarly() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        com.lib.master.sdk.MasterSDK sdk = new com.lib.master.sdk.MasterSDK() {
            @Override
            public String[] getConfigKeys() {
                return new String[]{"appId", "notInSdkProperties"};
            }
        };
        sdk.initApplication(RuntimeEnvironment.getApplication(), new com.master.model.MasterConfig());
        assertTrue(sdk.configInfo.getErrorCode() != 0);
        AppTestSupport.settle();
        assertTrue(SdkPrefs.getInstance(RuntimeEnvironment.getApplication()).isNeedActivation());
        assertNull(Thread.getDefaultUncaughtExceptionHandler());
    }
}

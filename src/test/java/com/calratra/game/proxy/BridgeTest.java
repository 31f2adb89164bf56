/*
 * Robolectric tests that drive the game activity through the native bridge stub and the SDK entry
 * points. They check callbacks, stored preferences, toasts, tagged log lines and the records held
 * by a local analytics stub server. Each test starts from a fresh process and a freshly started
 * game with an empty log.
 */
package com.calratra.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.utils.SharedPreferencesUtil;
import com.master.contacts.MasterGameAction;
import com.master.helper.SdkPrefs;
import com.master.model.MasterConfig;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.herosgame.AppTestRunner;
import org.cocos2dx.herosgame.AppTestSupport;
import org.cocos2dx.herosgame.Herosgame;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class BridgeTest {

    private Herosgame game;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.ensureServer();
        AppTestSupport.newProcess();
        game = AppTestSupport.startGame();
        // Cleared after start-up so log assertions see only the lines written by the test itself.
        ShadowLog.clear();
    }

    @Test
    public void exitWithoutChannelExiterTellsGame() throws Exception {
        final List<String> told = new ArrayList<>();
        GameProxyNativeStub.getInstance().exit(new XMExitCallback() {
            @Override
            public void onNo3rdExiterProvide() {
                told.add("no exiter");
            }

            @Override
            public void onExit() {
                told.add("exit");
            }
        });
        AppTestSupport.settle();
        // Only the no-exiter path may fire; an onExit call would add a second entry and fail the
        // equality.
        assertEquals(List.of("no exiter"), told);
    }

    @Test
    public void backKeyQuitsThroughBaiduExit() {
        SdkPrefs.getInstance(game).setPlatformId("P1");
        SdkPrefs.getInstance(game).setUserName("n");
        // exitAsked must report that the back key led to an exit request. Afterwards the stored
        // platform id and user name read as empty and the activity is finishing.
        assertTrue(AppTestSupport.exitAsked(game::exKeyBack));
        assertEquals("", SdkPrefs.getInstance(game).getPlatformId());
        assertEquals("", SdkPrefs.getInstance(game).getUserName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void roleDataReachesListenerOnlyWhenSet() {
        final List<String> got = new ArrayList<>();
        // Sent before any listener is set, so it must reach nobody; the single expected entry
        // comes from the second call.
        GameProxyNativeStub.getInstance().setXMRoleData("r1", "阿飞", "9", "3", "三区");
        GameProxy.getInstance().setXMRoleDataListener(new XMRoleDataListener() {
            @Override
            public void setXMRoleData(Context ctx, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
                got.add(roleId + "," + roleName + "," + roleLevel + "," + zoneId + "," + zoneName);
            }
        });
        GameProxyNativeStub.getInstance().setXMRoleData("r1", "阿飞", "9", "3", "三区");
        assertEquals(List.of("r1,阿飞,9,3,三区"), got);
        try {
            // A null listener is refused with a NullPointerException rather than stored.
            GameProxy.getInstance().setXMRoleDataListener(null);
            fail("null listener");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void extDataKeepsFirstCreationTime() {
        String json = "{\"zoneId\":3,\"zoneName\":\"三区\",\"roleId\":7,\"roleName\":\"阿飞\",\"roleLevel\":9,"
                + "\"balance\":100,\"partyName\":\"无\",\"vip\":2}";
        // The same role, with the key vipLevel instead of vip, must leave no creation time stored
        // for role 7.
        GameProxyNativeStub.getInstance().setExtData(json.replace("\"vip\":2", "\"vipLevel\":2"));
        SharedPreferences userdata = game.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        assertFalse(userdata.contains("time:7"));

        ShadowLog.clear();
        GameProxyNativeStub.getInstance().setExtData(json);
        // The vip form is logged as unused by the channel and stores time:7 as a number of seconds
        // within five of now.
        assertEquals(List.of("ext data not used by this channel: " + json), AppTestSupport.log("XM"));
        long created = Long.parseLong(userdata.getString("time:7", ""));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - created) < 5);
        userdata.edit().putString("time:7", "100").commit();
        // With time:7 already set to 100, a repeat call must keep it, so only the first creation
        // time is recorded.
        GameProxyNativeStub.getInstance().setExtData(json);
        assertEquals("100", userdata.getString("time:7", ""));
    }

    @Test
    public void bridgeCallsReadManifestToastAndTearDown() throws Exception {
        GameProxyNativeStub stub = GameProxyNativeStub.getInstance();
        // getAndroidManifestMeta returns the manifest meta-data value stored under XMGAME_CHANNEL.
        assertEquals("baidu", stub.getAndroidManifestMeta("XMGAME_CHANNEL"));
        stub.makeToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        stub.applicationDestroy();
        AppTestSupport.settle();
        String at = " " + game;
        // Tear-down must log pause, stop, destroy and applicationDestroy in that order, each
        // followed by a space and the activity's text form.
        assertEquals(List.of("stub onPause" + at, "stub onStop" + at, "stub onDestroy" + at, "stub applicationDestroy" + at),
                AppTestSupport.log("XM"));
    }

    /**
     * Counts the records the analytics stub holds by posting with no body and reading the reply as
     * a JSON array.
     */
    private static int analyticsRecords() throws Exception {
        return new JSONArray(AppTestSupport.post("http://u1.analytics.example/stub/records", null)).length();
    }

    @Test
    public void storedCrashIsPostedAtNextInit() throws Exception {
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The default uncaught handler must ask to exit and save crash text that includes
        // IllegalStateException: boom.
        assertTrue(AppTestSupport.exitAsked(() -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"))));
        assertTrue(SdkPrefs.getInstance(game).getCrashInfo().contains("IllegalStateException: boom"));

        int before = analyticsRecords();
        MasterSDK.getInstance().initApplication(game, new MasterConfig());
        // The stored crash is cleared during init itself, before the report is known to have
        // arrived.
        assertEquals("", SdkPrefs.getInstance(game).getCrashInfo());
        AppTestSupport.idleUntil("crash report", () -> {
            try {
                return analyticsRecords() == before + 1;
            } catch (Exception e) {
                return false;
            }
        });
        JSONArray records = new JSONArray(AppTestSupport.post("http://u1.analytics.example/stub/records", null));
        // The new record sits at index before, so earlier records do not disturb the check.
        assertEquals("unknownCrash", records.getJSONObject(before).getString("type"));
        assertTrue(records.getJSONObject(before).getString("info").contains("boom"));

        MasterSDK.getInstance().initApplication(game, new MasterConfig());
        AppTestSupport.settle();
        // With the crash cleared, a second init posts nothing, so the count stays at before + 1.
        assertEquals(before + 1, analyticsRecords());
    }

    @Test
    public void sdkCallsRecordToastFlagAndRelogin() throws Exception {
        MasterPlatformSubUserInfo role = new MasterPlatformSubUserInfo.Builder().setRoleName("阿飞").setZoneId(3).build();
        MasterSDK.getInstance().submitUserInfo(game, MasterGameAction.CREATE_ROLE, role);
        MasterSDK.getInstance().submitUserInfo(game, MasterGameAction.CREATE_ROLE, role);
        // Two submits of the same role leave the counter at 2, and the saved submitUserInfo2 entry
        // holds the role name and the action name.
        assertEquals(2, MasterApplication.count);
        assertEquals("阿飞", SharedPreferencesUtil.getSaveData(game, "submitUserInfo2").getRoleName());
        assertEquals("CREATE_ROLE", SharedPreferencesUtil.getSaveData(game, "submitUserInfo2").getAction());

        MasterSDK.getInstance().submitGiftCode(game, "GIFT88");
        // The gift code is echoed in a toast after a fixed label.
        assertEquals("提交礼包码信息giftCode:GIFT88", ShadowToast.getTextOfLatestToast());

        MasterSDK.getInstance().loginInOtherDevice(game);
        // The flag is read back directly from the masterSDK preferences file, not through an SDK
        // getter.
        assertTrue(game.getSharedPreferences("masterSDK", Context.MODE_PRIVATE).getBoolean("loginOtherDevice", false));

        LoginTest.Answers<MasterGotUserInfo> answers = new LoginTest.Answers<>();
        MasterSDK.getInstance().userCenter(game, null, answers);
        // userCenter with a null second argument still completes one login; the test waits until
        // the answers record a reply.
        AppTestSupport.idleUntil("user center login", answers::answered);
        assertEquals(1, answers.successes.size());
    }
}

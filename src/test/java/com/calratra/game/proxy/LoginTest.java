/*
 * Robolectric tests of sign-in and sign-out as seen from both sides of the proxy: the game's
 * native bridge, whose calls show up as "JniHelper" log lines, and the MasterSDK callback API,
 * with the Baidu SDK stub choosing each login result. Every test starts from a fresh process with
 * the test server up and the game activity started. It then drives a login, logout or account
 * change and runs the main looper until an answer appears. Results are read back from the log,
 * from an Answers recorder, or from SdkPrefs and Var.user.
 */
package com.calratra.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.gamesdk.BDGameSDK;
import com.lib.master.sdk.MasterSDK;
import com.master.callback.MasterCallBack;
import com.master.helper.SdkPrefs;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.herosgame.AppTestRunner;
import org.cocos2dx.herosgame.AppTestSupport;
import org.cocos2dx.herosgame.Herosgame;
import org.cocos2dx.herosgame.InitActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppTestRunner.class)
public class LoginTest {

    /** Records what a MasterCallBack is answered. */
    public static class Answers<T> implements MasterCallBack<T> {
        public final List<T> successes = new ArrayList<>();
        public final List<Integer> failures = new ArrayList<>();

        @Override
        public void onSuccess(T t) {
            successes.add(t);
        }

        @Override
        public void onFailed(MasterErrorInfo errorInfo) {
            failures.add(errorInfo.getErrorCode());
        }

        /**
         * True once any answer, success or failure, has arrived; tests pass it to idleUntil as the
         * wait condition.
         */
        public boolean answered() {
            return successes.size() + failures.size() > 0;
        }
    }

    private Herosgame game;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.ensureServer();
        AppTestSupport.newProcess();
        game = AppTestSupport.startGame();
        // Clears log lines written during startup so told() sees only what the test itself
        // triggers.
        ShadowLog.clear();
    }

    /**
     * Lines the game side received under the "JniHelper" tag, oldest first.
     */
    private List<String> told() {
        return AppTestSupport.log("JniHelper");
    }

    /**
     * Clears the log first so that get(0) is this login's answer and not an earlier one's, then
     * waits until at least one line arrives.
     */
    private String nativeLogin() throws Exception {
        ShadowLog.clear();
        GameProxyNativeStub.getInstance().login("param");
        AppTestSupport.idleUntil("login", () -> !told().isEmpty());
        return told().get(0);
    }

    @Test
    public void nativeLoginReachesGameWithPlatformUser() throws Exception {
        String first = nativeLogin();
        String token = BDGameSDK.getLoginAccessToken();
        String userName = SdkPrefs.getInstance(game).getUserName();
        assertTrue(userName.startsWith("百度玩家 "));
        // The user name is URL-encoded and every "+" that encoding produced is escaped, because a
        // bare "+" in the pattern would act as a regex quantifier instead of matching the literal
        // character.
        assertTrue(first, first.matches("onLoginSuccess userId=bd[0-9a-f]{10} channel=baidu token=" + token
                + " userName=" + URLEncoder.encode(userName, "utf-8").replace("+", "\\+")
                + " productCode=YOUR_PRODUCT_CODE channelLabel=bd\\|Baidu channelUserId=bd[0-9a-f]{10} params=success"));
        String platformId = MasterSDK.getInstance().getPlatformId(game);
        assertTrue(platformId.startsWith("P"));
        // The login must not have logged the line "environment dev=true" under the XM tag.
        assertFalse(AppTestSupport.log("XM").contains("environment dev=true"));

        String second = nativeLogin();
        // Field 1 after splitting on spaces is "userId=...", so two logins in a row must yield
        // different user ids.
        assertNotEquals(first.split(" ")[1], second.split(" ")[1]);

        // destroySDK leaves the stored platform id and user name as empty strings, not null.
        MasterSDK.getInstance().destroySDK(game);
        assertEquals("", MasterSDK.getInstance().getPlatformId(game));
        assertEquals("", SdkPrefs.getInstance(game).getUserName());
    }

    @Test
    public void cancelledOrFailedSignInTellsGameNothing() throws Exception {
        // Each pair is a Baidu login result to inject and the MasterSDK failure code expected for
        // it, e.g. -20 must reach the callback as -100101 and -21 as -100103.
        int[][] cases = {{-20, -100101}, {-21, -100103}};
        for (int[] c : cases) {
            Answers<MasterGotUserInfo> answers = new Answers<>();
            BDGameSDK.setNextLoginResult(c[0]);
            MasterSDK.getInstance().login(game, answers);
            AppTestSupport.idleUntil("sign-in answer", answers::answered);
            assertEquals(List.of(c[1]), answers.failures);

            // The result is set again before the native call so that this login also fails; the
            // game must then receive no log line at all.
            BDGameSDK.setNextLoginResult(c[0]);
            GameProxyNativeStub.getInstance().login("param");
            AppTestSupport.settle();
            assertEquals(List.of(), told());
        }
    }

    @Test
    public void providerLoginEmptyOrErrorReplyFails() throws Exception {
        // noToken carries only app_id; wrongKey copies it and adds a non-matching app_key and an
        // access_token; each must end in exactly one failure.
        Map<String, String> noToken = new HashMap<>();
        noToken.put("app_id", "6801234");
        Map<String, String> wrongKey = new HashMap<>(noToken);
        wrongKey.put("app_key", "not-the-key");
        wrongKey.put("access_token", "t");
        for (Map<String, String> params : List.of(noToken, wrongKey)) {
            Answers<MasterGotUserInfo> answers = new Answers<>();
            MasterSDK.getInstance().onGotUserInfo(game, "Baidu", params, answers);
            AppTestSupport.idleUntil("provider login", answers::answered);
            assertEquals(1, answers.failures.size());
        }
    }

    @Test
    public void loginBeforeInitAnswersIsHeldUntilThen() throws Exception {
        // Restarts from a new process and opens only InitActivity, so the login is requested
        // before the game activity exists.
        AppTestSupport.newProcess();
        InitActivity init = AppTestSupport.launch().get();
        Answers<MasterGotUserInfo> answers = new Answers<>();
        MasterSDK.getInstance().login(init, answers);
        AppTestSupport.settle();
        // Nothing may be answered while only InitActivity is up; setting up Herosgame afterwards
        // releases the held login with the current token.
        assertFalse(answers.answered());
        Robolectric.buildActivity(Herosgame.class).setup();
        AppTestSupport.idleUntil("held login", answers::answered);
        assertEquals(BDGameSDK.getLoginAccessToken(), answers.successes.get(0).getAccessToken());
    }

    @Test
    public void oldLoginApiHandsUserToCallbackAndRefusesMixing() throws Exception {
        final List<XMUser> users = new ArrayList<>();
        GameProxy.getInstance().login(game, new XMLoginCallBack() {
            @Override
            public void onSuccess(XMUser user) {
                users.add(user);
            }

            @Override
            public void onFailed(String reason) {
                fail(reason);
            }
        });
        AppTestSupport.idleUntil("old login", () -> !users.isEmpty());
        assertEquals(BDGameSDK.getLoginAccessToken(), users.get(0).getToken());
        assertEquals("baidu", users.get(0).getChannelID());
        // The callback-based API also stores the signed-in user in Var.user.
        assertEquals(users.get(0), Var.user);
        // After the callback-based login, the string-based login on the same proxy must throw
        // IllegalStateException.
        try {
            GameProxy.getInstance().login(game, "param");
            fail("mixed login apis");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void logoutReachesGameAndUserListener() throws Exception {
        GameProxyNativeStub.getInstance().logout("p");
        AppTestSupport.settle();
        // The native logout reaches the game as one log line carrying params=logout.
        assertEquals(List.of("onLogout params=logout"), told());

        final List<Object> loggedOut = new ArrayList<>();
        GameProxyNativeStub.getInstance().setUserListener(new XMUserListener() {
            @Override
            public void onLogout(Object customParams) {
                loggedOut.add(customParams);
            }

            @Override
            public void onLoginSuccess(XMUser user, Object customParams) {
            }

            @Override
            public void onLoginFailed(String reason, Object customParams) {
            }
        });
        // A signed-in user is planted so the logout below can be seen to clear Var.user, while the
        // listener receives the custom param "bye".
        Var.user = new XMUser("u", "baidu", "t", "n", "p");
        XMUserManagerImpl.getInstance(null).logout(game, "s1", "bye");
        AppTestSupport.settle();
        assertEquals(List.of("bye"), loggedOut);
        assertNull(Var.user);
    }

    @Test
    public void floatWindowAccountSwitchAndSessionEnd() throws Exception {
        BDGameSDK.changeAccount();
        // An account change from the float window yields two game lines: a logout first, then a
        // login success carrying the new token.
        AppTestSupport.idleUntil("switch", () -> told().size() == 2);
        assertEquals("onLogout params=logout", told().get(0));
        assertTrue(told().get(1).contains("token=" + BDGameSDK.getLoginAccessToken()));

        ShadowLog.clear();
        // An invalidated session reaches the game as a single login-failed line.
        BDGameSDK.invalidateSession();
        AppTestSupport.settle();
        assertEquals(List.of("onLoginFailed reason=请重新登陆 params=fail"), told());
    }
}

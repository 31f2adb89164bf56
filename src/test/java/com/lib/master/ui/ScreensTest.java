/*
 * Robolectric tests of the SDK's own screens: the account login activity, the bank-card pay
 * activity, the switch-user, test and pay-record dialogs, and the floating icon. Widgets are found
 * by resource name through MasterApplication.masterResInfo or read from private fields by
 * reflection. They are then filled in and clicked as a user would. Sign-in and card-pay requests
 * go to the test server, whose replies decide the answers recorded in LoginTest.Answers. Toasts,
 * finishing state and stored preferences are checked after each step.
 */
package com.lib.master.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.gamesdk.BDGameSDK;
import com.calratra.game.proxy.GameProxyNativeStub;
import com.calratra.game.proxy.LoginTest;
import com.calratra.game.proxy.PayCallBack;
import com.calratra.game.proxy.PayTest;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.utils.LoginUtil;
import com.lib.master.utils.MasterSharedUtils;
import com.master.contacts.MasterGameAction;
import com.master.helper.SdkPrefs;
import com.master.model.MasterConfig;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.user.MasterCpUserInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.herosgame.AppTestRunner;
import org.cocos2dx.herosgame.AppTestSupport;
import org.cocos2dx.herosgame.Herosgame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ScreensTest {

    private Herosgame game;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.ensureServer();
        AppTestSupport.newProcess();
        game = AppTestSupport.startGame();
    }

    /**
     * Reads a private field by reflection; getDeclaredField looks only at the object's runtime
     * class, so the field must be declared there and not in a superclass, or NoSuchFieldException
     * is thrown.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /**
     * The SDK's views are looked up by resource name through masterResInfo rather than by
     * generated R ids.
     */
    private static View view(android.app.Activity activity, String name) {
        return activity.findViewById(MasterApplication.masterResInfo.getId(name));
    }

    /**
     * Starts the login activity through its own intent factory with the SDK's current config, so
     * the activity answers the given recorder.
     */
    private MasterLoginActivity openLogin(LoginTest.Answers<MasterGotUserInfo> answers) {
        MasterConfig config = MasterSDK.getInstance().getMasterConfig();
        return Robolectric.buildActivity(MasterLoginActivity.class, MasterLoginActivity.createIntent(game, config, answers)).setup().get();
    }

    @Test
    public void loginScreenSignsInThroughPassport() throws Exception {
        LoginTest.Answers<MasterGotUserInfo> answers = new LoginTest.Answers<>();
        MasterLoginActivity login = openLogin(answers);
        assertEquals("账号登录", ((TextView) view(login, "master_login_title")).getText().toString());
        assertEquals("登录", ((Button) view(login, "master_login")).getText().toString());
        assertEquals("", ((EditText) view(login, "master_account")).getText().toString());
        assertEquals("", ((EditText) view(login, "master_pwd")).getText().toString());
        // A correct password signs in; the token then sits in MasterSharedUtils, the user name in
        // SdkPrefs, and the screen finishes itself.
        signIn(login, "123456");
        AppTestSupport.idleUntil("passport login", answers::answered);
        assertEquals(List.of(), answers.failures);
        MasterGotUserInfo user = answers.successes.get(0);
        assertEquals("appgametest001", user.getUserName());
        assertEquals(user.getAccessToken(), MasterSharedUtils.getInstance(login).getToken());
        assertEquals("appgametest001", SdkPrefs.getInstance(login).getUserName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginScreenErrorPaths() throws Exception {
        LoginTest.Answers<MasterGotUserInfo> answers = new LoginTest.Answers<>();
        MasterLoginActivity login = openLogin(answers);
        ((EditText) view(login, "master_account")).setText(" ");
        // An account of a single space counts as empty, so the click only shows a toast.
        view(login, "master_login").performClick();
        assertEquals("account or password can't empty", ShadowToast.getTextOfLatestToast());

        // A wrong password still gets a reply, but one without a token: the screen toasts, answers
        // -100103 and finishes.
        signIn(login, "wrong");
        AppTestSupport.idleUntil("wrong password", answers::answered);
        assertEquals("token is null", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(-100103), answers.failures);
        assertTrue(login.isFinishing());

        LoginTest.Answers<MasterGotUserInfo> cancelled = new LoginTest.Answers<>();
        MasterLoginActivity again = openLogin(cancelled);
        // Cancel answers -100101 straight away, checked with no waiting, and finishes the screen.
        view(again, "master_cancel").performClick();
        assertEquals(List.of(-100101), cancelled.failures);
        assertTrue(again.isFinishing());
    }

    private static void signIn(MasterLoginActivity login, String password) {
        ((EditText) view(login, "master_account")).setText("appgametest001");
        ((EditText) view(login, "master_pwd")).setText(password);
        view(login, "master_login").performClick();
    }

    /**
     * Signs in directly through LoginUtil without the login screen; the card-pay tests call it for
     * the stored sign-in and ignore the returned token.
     */
    private String signInForToken() throws Exception {
        LoginTest.Answers<MasterGotUserInfo> answers = new LoginTest.Answers<>();
        new LoginUtil(game).login2AppGame("appgametest001", "123456", answers);
        AppTestSupport.idleUntil("passport login", answers::answered);
        return answers.successes.get(0).getAccessToken();
    }

    /**
     * Every pay screen gets the same 6-yuan order; a null answers is also accepted and tested
     * below.
     */
    private MasterPayActivity openPay(LoginTest.Answers<Bundle> answers) {
        MasterCpPayInfo payInfo = new MasterCpPayInfo.Builder()
                .setCpUserInfo(new MasterCpUserInfo.Builder().setRoleName("阿飞").build())
                .setTradeId("g-1").setAmount("6").setProductName("60钻石").setAppName("Herosgame")
                .setZoneId("3").setTerminalId("t").setExtraData("x").setDeveloperUrl("").build();
        return Robolectric.buildActivity(MasterPayActivity.class, MasterPayActivity.getPayIntent(game, payInfo, answers)).setup().get();
    }

    /**
     * Fills bank card, ID number, name and phone and submits; the name is the only field the tests
     * vary.
     */
    private static void fillCard(MasterPayActivity pay, String name) {
        ((EditText) view(pay, "et_master_bank")).setText("6228480000000001");
        ((EditText) view(pay, "et_master_id")).setText("123456789012345678");
        ((EditText) view(pay, "et_master_name")).setText(name);
        ((EditText) view(pay, "et_master_phone")).setText("13800138000");
        view(pay, "btn_master_enter").performClick();
    }

    /**
     * Submitting the card must swap the card panel for the SMS code panel before a code can be
     * confirmed; the wait covers the server round trip.
     */
    private void payAndConfirm(MasterPayActivity pay) throws Exception {
        fillCard(pay, "张三");
        AppTestSupport.idleUntil("sms panel", () -> view(pay, "ll_master_code").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(pay, "ll_master_card").getVisibility());
        ((EditText) view(pay, "et_master_code")).setText("123456");
        view(pay, "btn_master_code_enter").performClick();
    }

    @Test
    public void cardPayScreenRequestsSmsAndConfirms() throws Exception {
        signInForToken();
        LoginTest.Answers<Bundle> unpaid = new LoginTest.Answers<>();
        MasterPayActivity pay = openPay(unpaid);
        // The info text lists amount, product name, app name and role name, one per line.
        assertEquals("金额:6元\n充值道具:60钻石\n充值游戏:Herosgame\n充值角色:阿飞",
                ((TextView) view(pay, "tv_master_pay_info")).getText().toString());
        assertEquals(View.GONE, view(pay, "ll_master_code").getVisibility());
        assertEquals("", ((EditText) view(pay, "et_master_bank")).getText().toString());
        payAndConfirm(pay);
        AppTestSupport.idleUntil("confirm", unpaid::answered);
        // With no confirm result posted to the test server, the confirm is refused: the screen
        // answers 3001 and finishes.
        assertEquals(List.of(3001), unpaid.failures);
        assertTrue(pay.isFinishing());

        // Posting "paid" to the test server makes the next confirm succeed, and its Bundle carries
        // a trade id starting with "YB".
        AppTestSupport.post("https://pay.game-platform.example/stub/confirm-result", "paid");
        LoginTest.Answers<Bundle> paid = new LoginTest.Answers<>();
        payAndConfirm(openPay(paid));
        AppTestSupport.idleUntil("confirm", paid::answered);
        assertTrue(paid.successes.get(0).getString("key_trade_id").startsWith("YB"));
    }

    @Test
    public void cardPayScreenErrorPaths() throws Exception {
        signInForToken();
        LoginTest.Answers<Bundle> answers = new LoginTest.Answers<>();
        MasterPayActivity pay = openPay(answers);
        ((EditText) view(pay, "et_master_bank")).setText("");
        // Clearing the bank field makes the card form incomplete, so submit only toasts;
        // confirming with no code toasts too, and cancel answers -100200.
        view(pay, "btn_master_enter").performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        view(pay, "btn_master_code_enter").performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        view(pay, "btn_master_cancel").performClick();
        assertEquals(List.of(-100200), answers.failures);

        // 117 bytes at most fit one RSA block: a longer name can't be encrypted
        LoginTest.Answers<Bundle> tooLong = new LoginTest.Answers<>();
        MasterPayActivity longName = openPay(tooLong);
        // Forty of this character are 120 bytes in UTF-8, so the screen answers -100201, leaves no
        // dialog showing and finishes.
        fillCard(longName, "张".repeat(40));
        assertEquals(List.of(-100201), tooLong.failures);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(longName.isFinishing());

        // Without a callback the screen still goes through the whole confirm and finishes.
        MasterPayActivity noCallback = openPay(null);
        payAndConfirm(noCallback);
        AppTestSupport.idleUntil("confirm without callback", noCallback::isFinishing);
    }

    @Test
    public void switchUserDialogSignsInOrFails() throws Exception {
        LoginTest.Answers<MasterGotUserInfo> answers = new LoginTest.Answers<>();
        // The dialog's widgets are private, so the test reaches them by field name.
        FloatSwitchUserDialog dialog = FloatSwitchUserDialog.createSwitchDialog(game, answers);
        dialog.show();
        ((Button) field(dialog, "success")).performClick();
        assertEquals("account or password can't empty", ShadowToast.getTextOfLatestToast());
        // An empty form leaves the dialog open and only shows a toast.
        assertTrue(dialog.isShowing());
        ((EditText) field(dialog, "account")).setText("appgametest001");
        ((EditText) field(dialog, "pwd")).setText("123456");
        ((Button) field(dialog, "success")).performClick();
        AppTestSupport.idleUntil("switch login", answers::answered);
        assertEquals("appgametest001", answers.successes.get(0).getUserName());

        LoginTest.Answers<MasterGotUserInfo> failed = new LoginTest.Answers<>();
        // The fail button answers -1000103 and dismisses the dialog.
        FloatSwitchUserDialog second = FloatSwitchUserDialog.createSwitchDialog(game, failed);
        second.show();
        ((Button) field(second, "fail")).performClick();
        assertEquals(List.of(-1000103), failed.failures);
        assertFalse(second.isShowing());
    }

    /**
     * A touch at (x, y) with zero down and event times and no meta state.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void floatIconShowsTapsAndSnapsToEdge() throws Exception {
        // Fakes the ActivityManager task list so the game's activity is the top running task while
        // the icon is created and shown.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(game, Herosgame.class);
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        final List<View> taps = new ArrayList<>();
        FloatView floatView = FloatView.getInstance(game);
        floatView.createFloatView(taps::add);
        LinearLayout icon = field(floatView, "view");
        // Creating the icon leaves it hidden until showFloat, while the sprite already has its
        // image.
        assertEquals(View.GONE, icon.getVisibility());
        ImageView sprite = field(floatView, "mSprite");
        assertNotNull(sprite.getDrawable());
        floatView.showFloat();
        assertEquals(View.VISIBLE, icon.getVisibility());
        sprite.performClick();
        // A tap hands the sprite view itself to the listener.
        assertEquals(List.of(sprite), taps);

        int width = field(floatView, "width");
        WindowManager.LayoutParams params = field(floatView, "layoutParams");
        // Runs pending main-thread work first so the touches below are handled on a settled
        // layout.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sprite.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // Nine moves of 1 pixel each leave params.x at width; a single move 20 pixels from the
        // start then drags it left past zero.
        for (int i = 1; i <= 9; i++) {
            sprite.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10 + i, 10));
        }
        assertEquals(width, params.x);
        sprite.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 10));
        assertTrue(params.x < 0);
        // On release the icon snaps to -width/2, and the test asserts the drag was not also
        // counted as a tap.
        sprite.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 10));
        assertEquals(-width / 2, params.x);
        AppTestSupport.settle();
        assertEquals("a drag is no tap", List.of(sprite), taps);

        floatView.hideFloat();
        assertEquals(View.GONE, icon.getVisibility());
        // removeFloat sets the view field to null.
        floatView.removeFloat();
        assertEquals(null, field(floatView, "view"));
    }

    @Test
    public void testDialogListsRecordsSwitchesAndQuits() throws Exception {
        MasterPlatformSubUserInfo role = new MasterPlatformSubUserInfo.Builder().setRoleName("阿飞").build();
        // Submitting a created role records the call, which the test-records row then lists with
        // the role name and a call count of 1.
        MasterSDK.getInstance().submitUserInfo(game, MasterGameAction.CREATE_ROLE, role);
        TestDialog dialog = TestDialog.createDialog(game, null);
        dialog.show();
        findRow(dialog, "测试记录").performClick();
        ScrollView records = field(dialog, "scrollView");
        String text = ((TextView) records.getChildAt(0)).getText().toString();
        assertTrue(text, text.contains("roleName:阿飞") && text.contains("调用次数:第1次"));

        LoginTest.Answers<MasterGotUserInfo> switched = new LoginTest.Answers<>();
        // The switch listener set on MasterSDK is reached only after the dialog's switch row
        // registers it with the Baidu stub again, replacing the no-op listener installed just
        // before.
        MasterSDK.getInstance().setFloatViewSwitchAccountListener(game, switched);
        BDGameSDK.setSuspendWindowChangeAccountListener(game, (code, desc, data) -> { });
        TestDialog again = TestDialog.createDialog(game, null);
        again.show();
        findRow(again, "切换账号").performClick();
        BDGameSDK.changeAccount();
        AppTestSupport.idleUntil("re-registered switch", switched::answered);

        // With no switch callback the row only toasts, asking for
        // setFloatViewSwitchAccountListener to be called.
        MasterSDK.getInstance().switchCallback = null;
        TestDialog none = TestDialog.createDialog(game, null);
        none.show();
        findRow(none, "切换账号").performClick();
        assertEquals("请调用setFloatViewSwitchAccountListener接口", ShadowToast.getTextOfLatestToast());

        // A stored platform id lets the quit row be seen clearing it; the click must also ask the
        // app to exit.
        SdkPrefs.getInstance(game).setPlatformId("P1");
        TestDialog quit = TestDialog.createDialog(game, null);
        quit.show();
        assertTrue(AppTestSupport.exitAsked(() -> findRow(quit, "退出账号").performClick()));
        assertEquals("", SdkPrefs.getInstance(game).getPlatformId());
    }

    @Test
    public void payDialogShowsLastPayAndConfirms() throws Exception {
        final List<String> told = new ArrayList<>();
        // A pay through the native stub saves the doPayBySDK record the dialog then shows; the
        // callback here only signals that the pay finished.
        GameProxyNativeStub.getInstance().pay(6, PayTest.info("6"), 1, "cb", "", new PayCallBack() {
            @Override
            public void onSuccess(String sucessInfo) {
                told.add(sucessInfo);
            }

            @Override
            public void onFail(String failInfo) {
                told.add(failInfo);
            }
        });
        AppTestSupport.idleUntil("pay", () -> !told.isEmpty());
        final List<String> sure = new ArrayList<>();
        PayDialog dialog = PayDialog.createPayDialog(game, () -> sure.add("sure"));
        dialog.show();
        String text = ((TextView) ((ScrollView) field(dialog, "scrollView")).getChildAt(0)).getText().toString();
        // The dialog lists the interface name, the call count and the order fields, one per line.
        assertTrue(text, text.contains("接口: doPayBySDK\n调用次数: 1次") && text.contains("amount: 6\n"));
        // The positive button runs the runnable passed to createPayDialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertEquals(List.of("sure"), sure);
    }

    /**
     * Searches the dialog's whole view tree for a row by its text.
     */
    private static View findRow(AlertDialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first, children in order: returns the first TextView whose text equals the given one
     * exactly, and null when none matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Robolectric tests of payment from the game through the proxy to the Baidu pay stub. The game
 * calls GameProxyNativeStub.pay or charge with a PayCallBack. The proxy builds a doPayBySDK order,
 * which SavePayDataUtil saves with a running call count, and the stub's queued result decides what
 * the callback hears. Tests check the callback text, the stub's "BDGameSDK" log line and the saved
 * record; the deprecated overloads are checked by the amount and count they store.
 */
package com.calratra.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.lib.master.model.MasterCpPayData;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.utils.SavePayDataUtil;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.user.MasterCpUserInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.herosgame.AppTestRunner;
import org.cocos2dx.herosgame.AppTestSupport;
import org.cocos2dx.herosgame.Herosgame;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppTestRunner.class)
public class PayTest {

    /** Records what the game's PayCallBack is told, as "ok:" or "fail:" and the text. */
    static class Told implements PayCallBack {
        final List<String> answers = new ArrayList<>();

        @Override
        public void onSuccess(String sucessInfo) {
            answers.add("ok:" + sucessInfo);
        }

        @Override
        public void onFail(String failInfo) {
            answers.add("fail:" + failInfo);
        }

        /**
         * Runs the main looper until an answer arrives and returns the first one.
         */
        String await() throws InterruptedException {
            AppTestSupport.idleUntil("pay answer", () -> !answers.isEmpty());
            return answers.get(0);
        }
    }

    private Herosgame game;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.ensureServer();
        AppTestSupport.newProcess();
        game = AppTestSupport.startGame();
    }

    /**
     * Builds the JSON order string the native pay call takes; only the amount varies, and
     * error-path tests rename keys in it.
     */
    public static String info(String amount) throws Exception {
        JSONObject json = new JSONObject();
        json.put("pay_id", 3).put("user_id", "u9").put("user_name", "阿飞").put("user_level", 20)
                .put("user_money", 100).put("vip_level", 2).put("server_name", "三区").put("user_account_id", "r42")
                .put("amount", amount).put("unit_name", "60钻石").put("product_id", "p60");
        return json.toString();
    }

    /**
     * The last order saved under the doPayBySDK key; its count goes up by one for each order saved
     * in this process.
     */
    private MasterCpPayData record() {
        return SavePayDataUtil.getPayData(game, "doPayBySDK");
    }

    @Test
    public void h5PayAnswersGameWithBaiduResult() throws Exception {
        Told unpaid = new Told();
        ShadowLog.clear();
        // No pay result is queued here; the log assertion shows the stub answering -31, which the
        // game hears as a plain failure.
        GameProxyNativeStub.getInstance().pay(6, info("6"), 1, "cb", "", unpaid);
        assertEquals("fail:支付失败", unpaid.await());
        // An amount of "6" reaches the stub as cents=600, with an order id of "AG" followed by
        // digits.
        assertTrue(AppTestSupport.log("BDGameSDK").get(0).matches("pay order=AG\\d+ product=60钻石 cents=600 .* -> -31"));
        assertEquals("6", record().getAmount());
        assertEquals("阿飞", record().getRoleName());
        assertEquals(1, record().getCount());

        // Result 0 is success, answered with "T" and 16 hex digits; the saved count is now 2
        // because both orders were recorded.
        BDGameSDK.setNextPayResult(0);
        Told paid = new Told();
        GameProxyNativeStub.getInstance().pay(6, info("6"), 1, "cb", "", paid);
        assertTrue(paid.await().matches("ok:T[0-9a-f]{16}"));
        assertEquals(2, record().getCount());

        BDGameSDK.setNextPayResult(-30);
        Told cancelled = new Told();
        GameProxyNativeStub.getInstance().pay(6, info("6"), 1, "cb", "", cancelled);
        assertEquals("fail:支付取消", cancelled.await());

        // For -32 the callback must stay silent, so the test waits for the stub's log line instead
        // of an answer, then settles before checking.
        BDGameSDK.setNextPayResult(-32);
        Told unknown = new Told();
        GameProxyNativeStub.getInstance().pay(6, info("6"), 1, "cb", "", unknown);
        AppTestSupport.idleUntil("pay -32", () -> AppTestSupport.log("BDGameSDK").stream().anyMatch(m -> m.endsWith("-> -32")));
        AppTestSupport.settle();
        assertEquals(List.of(), unknown.answers);
    }

    @Test
    public void h5PayErrorPaths() throws Exception {
        Told missingKey = new Told();
        // Renaming product_id leaves the JSON without it; the callback gets the JSON error text
        // and no order is saved, so the count reads -1.
        GameProxyNativeStub.getInstance().pay(6, new JSONObject(info("6")).toString().replace("product_id", "other"), 1, "cb", "", missingKey);
        assertEquals("fail:No value for product_id", missingKey.await());
        assertEquals(-1, record().getCount());

        Told notWholeYuan = new Told();
        // Amounts must be whole yuan, so "6.5" is refused with a failure answer.
        GameProxyNativeStub.getInstance().pay(6, info("6.5"), 1, "cb", "", notWholeYuan);
        assertEquals("fail:金额必须为整数元", notWholeYuan.await());

        final List<String> noReply = new ArrayList<>();
        // An order built with no amount must end in the server-no-response message.
        MasterCpPayInfo noAmount = new MasterCpPayInfo.Builder().setCpUserInfo(new MasterCpUserInfo.Builder().build()).build();
        // Answers is subclassed only to capture the error message; successes would still be
        // recorded.
        MasterSDK.getInstance().doPayBySDK(game, noAmount, new LoginTest.Answers<android.os.Bundle>() {
            @Override
            public void onFailed(com.master.model.MasterErrorInfo errorInfo) {
                noReply.add(errorInfo.getErrorMsg());
            }
        });
        AppTestSupport.idleUntil("empty order reply", () -> !noReply.isEmpty());
        assertEquals(List.of("服务器无响应"), noReply);
    }

    @Test
    public void chargeGoesThroughChargerToBaiduPay() throws Exception {
        BDGameSDK.setNextPayResult(0);
        Told told = new Told();
        // charge takes the unit price in fen: 600 fen times 2 gives an amount of "12" yuan,
        // product name "2钻石" and the order id as extra data.
        GameProxyNativeStub.getInstance().charge("钻石", 600, 2, "order-7", null, told);
        assertTrue(told.await().startsWith("ok:T"));
        assertEquals("12", record().getAmount());
        assertEquals(2, record().getProductCount());
        assertEquals("2钻石", record().getProductName());
        assertEquals("order-7", record().getExtraData());
    }

    @Test
    public void deprecatedOverloadsReachChargerInFen() throws Exception {
        XinMeiGameProxy proxy = GameProxy.getInstance();
        Told yuan = new Told();
        // BigDecimal price in yuan times count: 6.5 × 2 stores "13".
        proxy.charge(game, "钻石", new BigDecimal("6.5"), 2, "i", yuan);
        yuan.await();
        assertEquals("13", record().getAmount());

        Told floatYuan = new Told();
        // This float overload takes no count, yet the record shows count 30, so 6.5 × 30 stores
        // "195".
        proxy.charge(game, "钻石", 6.5f, "i", floatYuan);
        floatYuan.await();
        assertEquals("195", record().getAmount());
        assertEquals(30, record().getProductCount());
        Told cents = new Told();
        // With the same count of 30, 0.29 × 30 must be stored as exactly "8.7", not a longer float
        // expansion.
        proxy.charge(game, "钻石", 0.29f, "i", cents);
        cents.await();
        assertEquals("8.7", record().getAmount());

        Told byAmount = new Told();
        // pay takes the total amount instead: 12 stays "12", and the count 30 is prefixed to the
        // product name.
        proxy.pay(game, new BigDecimal("12"), "月卡", 30, "i", byAmount);
        byAmount.await();
        assertEquals("12", record().getAmount());
        assertEquals("30月卡", record().getProductName());
    }
}

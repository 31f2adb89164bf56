/*
 * Bridges native game code that runs on the GL thread to the game proxy and to a MasterSDK payment
 * SDK. init builds a single process-wide instance holding the activity, proxy, SDK and GL runner,
 * then passes it to JniHelper on the GL thread; getInstance throws until init has run. Most
 * methods forward to the proxy with the stored activity and wrap each callback so it is re-posted
 * through glRunner. The H5 pay path bypasses the proxy: it parses JSON on the UI thread and hands
 * a MasterCpPayInfo to the SDK, while setExtData records when each role id is first seen.
 */
package com.calratra.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lib.master.sdk.MasterSDK;
import com.master.callback.MasterCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.user.MasterCpUserInfo;

import java.util.Date;

import org.json.JSONObject;

/**
 * 为从native端调用接口提供便利
 *
 *
 */
public class GameProxyNativeStub extends Activity{

    /**
     * Set once by init and never cleared, so getInstance returns the same object for the rest of
     * the process.
     */
    private static GameProxyNativeStub instance;
    private XinMeiGameProxy gameProxy;
    private Activity context;
    private XMGLThreadRunner glRunner;

    /**
     * Assigned by init right after construction, inside the lock. Only sdkPay uses it.
     */
    private MasterSDK sdk = null;

    private GameProxyNativeStub(Activity context, XinMeiGameProxy gameProxy, XMGLThreadRunner
            glRunner) {
        this.context = context;
        this.gameProxy = gameProxy;
        Log.d("XM", "gameproxy: " + gameProxy);
        this.glRunner = glRunner;
    }

    public static GameProxyNativeStub getInstance() {
        if (instance == null)
            throw new IllegalStateException("get instance before init instance");
        return instance;
    }

    public static void init(final Activity context, MasterSDK sdk, XinMeiGameProxy gameProxy,
                            XMGLThreadRunner glRunner) {
        // Double-checked, so only the first init builds the instance. Later calls return without
        // effect, and their arguments, including a different activity or SDK, are ignored.
        if (instance == null) {
            synchronized (GameProxyNativeStub.class) {
                if (instance == null) {
                    instance = new GameProxyNativeStub(context, gameProxy, glRunner);
                    instance.sdk = sdk;
                    // JniHelper receives the instance on the GL thread after the sdk field has
                    // already been set, so native code is told about the bridge only once it is
                    // complete.
                    glRunner.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            JniHelper.prepared(GameProxyNativeStub.instance);
                        }
                    });
                }
            }
        }
    }

    public Activity getCoco2dsActivity() {
        return context;
    }

    public void setUserListener(final XMUserListener listener) {
        Log.d("XM", "gameproxy: " + gameProxy + " context:" + context + " listener:" + listener);
        // The proxy gets a wrapper rather than the native listener. Each event is re-posted to the
        // GL thread with the same arguments, so the native listener runs on the GL thread whatever
        // thread the login side calls back on.
        gameProxy.setUserListener(context, new XMUserListener() {
            @Override
            public void onLogout(final Object customParams) {
                glRunner.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        listener.onLogout(customParams);
                    }
                });
            }

            @Override
            public void onLoginSuccess(final XMUser user, final Object customParams) {
                glRunner.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        listener.onLoginSuccess(user, customParams);
                    }
                });
            }

            @Override
            public void onLoginFailed(final String reason, final Object customParams) {
                glRunner.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        listener.onLoginFailed(reason, customParams);
                    }
                });
            }
        });
    }

    public void login(String parma) {
        // Uses the proxy's new login API with the string as its custom params, so old-style login
        // calls on the same proxy will throw afterwards.
        gameProxy.login(context, parma);
    }

    public void logout(String param) {
        gameProxy.logout(context, param);
    }

    public void charge(String itemName, int unitPrice, int defaultNumber,
                       String callbackInfo, String callbackUrl, final PayCallBack callback) {
        // Goes to the proxy's int-fen charge, so unitPrice is in fen. The PayCallBack is wrapped
        // like the user listener, so success and failure reach native code on the GL thread.
        gameProxy.charge(context, itemName, unitPrice, defaultNumber,
                callbackInfo, callbackUrl, new PayCallBack() {
                    @Override
                    public void onSuccess(final String sucessInfo) {

                        glRunner.runOnGLThread(new Runnable() {

                            @Override
                            public void run() {
                                callback.onSuccess(sucessInfo);
                            }
                        });
                    }

                    @Override
                    public void onFail(final String failInfo) {
                        glRunner.runOnGLThread(new Runnable() {

                            @Override
                            public void run() {
                                callback.onFail(failInfo);
                            }
                        });
                    }
                });
    }

    //h5接口
    public void pay(final int amount,
                    final String info, final int count, final String callbackInfo,
                    final String callbackUrl, final PayCallBack callback) {

        // Everything the payment needs is read from the info JSON. The amount sent is the JSON
        // "amount" string, not the int parameter. Any missing or mistyped key throws, and the
        // exception's message goes to onFail on the GL thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    Log.i("XM", "payH5 --> info: " + info);
                    JSONObject json = new JSONObject(info);
                    // The zone id is read from the "pay_id" key and used both as the area in the
                    // extra data and as the zone id.
                    int server_id = json.getInt("pay_id");
                    String user_id = json.getString("user_id");
                    String user_name = json.getString("user_name");
                    int user_level = json.getInt("user_level");
                    int user_money = json.getInt("user_money");
                    int vip_level = json.getInt("vip_level");
                    String server_name = json.getString("server_name");
                    String user_account_id = json.getString("user_account_id");
                    String amount = json.getString("amount");
                    String productName = json.getString("unit_name");//商品名称
                    String productId = json.getString("product_id");//商品id
                    // The extra data sent to the SDK is a small JSON object with area, userId and
                    // productId, serialized to a string.
                    JSONObject payload = new JSONObject();
                    payload.put("area", server_id);
                    payload.put("userId", user_id);
                    payload.put("productId", productId);

                    // The role id comes from user_account_id while the user id comes from user_id.
                    // Numeric values are passed to the builder as their decimal strings.
                    MasterCpUserInfo.Builder userBuild = new MasterCpUserInfo.Builder();
                    MasterCpPayInfo.Builder payBuild = new MasterCpPayInfo.Builder();
                    userBuild.setRoleName(user_name)
                            .setRoleId(user_account_id)
                            .setUserId(user_id)
                            .setGameLevel(String.valueOf(user_level))
                            .setVipLevel(String.valueOf(vip_level))
                            .setBalance(String.valueOf(user_money));
                    // The product id doubles as the trade id, the count is always 1 and the ratio
                    // is fixed at 500. Apart from the fixed strings, every value comes from the
                    // JSON.
                    payBuild.setCpUserInfo(userBuild.build())
                            .setTradeId(productId)
                            .setDeveloperUrl("http://203.0.113.10:5001/notify")
                            .setAmount(amount)
                            .setCount(1)
                            .setRatio(500)
                            .setProductName(productName)
                            .setProductNameNoCount("\u94bb\u77f3")
                            .setProductId(productId)
                            .setAppName("\u5168\u6c11\u5927\u62c9\u8f70")
                            .setZoneId(String.valueOf(server_id))
                            .setZoneName(server_name)
                            .setTerminalId("biaozhifu")
                            .setExtraData(payload.toString());
                    MasterCpPayInfo masterCpPayInfo = payBuild.build();
                    // Called on the UI thread inside the try, so an exception thrown synchronously
                    // by the SDK call is also reported through onFail.
                    sdkPay(masterCpPayInfo, callback);
                } catch (final Exception e) {
                    e.printStackTrace();
                    glRunner.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // The exception message may be null, and it is passed on unchanged.
                            callback.onFail(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * sdk支付
     *
     * @param masterCpPayInfo 支付信息
     * @param callback        用于支付结果回调
     */
    private void sdkPay(MasterCpPayInfo masterCpPayInfo, final PayCallBack callback) {

        sdk.doPayBySDK(context, masterCpPayInfo, new MasterCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The trade id is read from the result bundle before posting, so only the string
                // crosses to the GL thread. It is null if the bundle lacks that key.
                final String tradeId = bundle.getString("key_trade_id");
                glRunner.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        callback.onSuccess(tradeId);
                    }
                });
            }

            @Override
            public void onFailed(final MasterErrorInfo errorInfo) {
                // Only a default branch exists, so every error code is handled the same way: the
                // SDK's error message is posted to onFail on the GL thread.
                switch (errorInfo.getErrorCode()) {
                    default:
                        glRunner.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(errorInfo.getErrorMsg());
                            }
                        });
                        break;
                }
            }
        });
    }

    public void exit(final XMExitCallback callback) {
        // Both exit outcomes are re-posted to the GL thread, while the proxy itself runs the
        // exiter on the UI thread.
        gameProxy.exit(context, new XMExitCallback() {

            @Override
            public void onNo3rdExiterProvide() {

                glRunner.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        callback.onNo3rdExiterProvide();
                    }
                });
            }

            @Override
            public void onExit() {

                glRunner.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        callback.onExit();
                    }
                });
            }
        });
    }

    public void setXMRoleData(final String roleId,
                              final String roleName, final String roleLevel, final String zoneId,
                              final String zoneName) {

        Log.d("XMJni", "setXMRoleData " + roleId + " " + roleName + " " + roleLevel + " " + zoneId +
                " " + zoneName);

        // Passed straight to the proxy, which forwards it only if a role data listener has been
        // set there.
        gameProxy.setXMRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
    }

    /**
     * json格式：{"zoneId":"","zoneName":"","roleId":"","roleName":"","roleLevel":"","balance":"","partyName":"","vip":""}
     * 首次出现的角色会记录创建时间
     *
     * @param json
     */
    public void setExtData(String json) {

        Log.d("XMJni", "setExtData " + json);
        try {

            JSONObject extJSON = new JSONObject(json);

            // getInt also accepts numeric strings such as "42". Every key in the documented format
            // must be present, or the whole call is skipped and nothing is forwarded.
            int zoneId = extJSON.getInt("zoneId");
            String zoneName = extJSON.getString("zoneName");

            // roleId becomes the key suffix in the preferences. Two JSON strings with the same
            // numeric role id, such as 42 and "42", therefore share one record.
            final int roleId = extJSON.getInt("roleId");
            String roleName = extJSON.getString("roleName");
            int roleLevel = extJSON.getInt("roleLevel");
            int balance = extJSON.getInt("balance");

            String partyName = extJSON.getString("partyName");
            int vip = extJSON.getInt("vip");

            SharedPreferences settings = context.getSharedPreferences("userdata", Context.MODE_PRIVATE);
            // A role not yet stored in the "userdata" preferences reads as new through the true
            // default. After the first write it reads false, and its time is never overwritten.
            boolean isNew = settings.getBoolean("user:" + roleId, true);
            String roleTimeStr = settings.getString("time:" + roleId, "");

            if (isNew) {
                Date date = new Date();
                // The creation time is stored as whole seconds, so 123456 ms becomes "123".
                String createTime = String.valueOf(date.getTime() / 1000);

                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("user:" + roleId, false);
                editor.putString("time:" + roleId, createTime);
                // commit writes synchronously on the calling thread, so the flag is saved before
                // the data is forwarded.
                editor.commit();
            }
            // 转给代理的扩展数据接收者
            gameProxy.setExtData(context, json);

        } catch (Exception e) {
            // Any parse error skips both the preference update and the forwarding; the failure is
            // only printed.
            e.printStackTrace();
        }
    }

    public String getAndroidManifestMeta(String key) {
        // Reads a manifest meta-data value through XMUtils, using the stored activity.
        return XMUtils.getManifestMeta(context, key);
    }

    public void makeToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void applicationDestroy() {
        // The teardown runs on the UI thread in pause, stop, destroy, application-destroy order,
        // and each step goes through the proxy to its stub. The null check makes it a no-op if
        // either field is missing.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (gameProxy != null && context != null) {
                    gameProxy.onPause(context);
                    gameProxy.onStop(context);
                    gameProxy.onDestroy(context);
                    gameProxy.applicationDestroy(context);
                }
            }
        });
    }
}

/*
 * Implements the game proxy by handing each concern to a pluggable collaborator: login and relogin
 * go to an XMLoginer, charge and pay to an XMCharger, lifecycle callbacks to an XMActivityStub,
 * exit to an XMExiter and extension data to an XMExtDataListener, while user listeners go through
 * an XMUserManager that is set after construction. The shorter constructors fill in missing
 * collaborators with default stub, exiter and listener objects. The deprecated charge and pay
 * overloads convert yuan amounts to fen and funnel into the two int-fen methods, which build
 * parameter objects and call the charger on the UI thread. Two flags forbid mixing the old and new
 * login APIs within one instance.
 */
package com.calratra.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.math.BigDecimal;

/**
 * 游戏代理类的默认实现
 */
public class CommonGameProxy implements XinMeiGameProxy {

    /**
     * Receives user listeners in setUserListener. No constructor sets it, so setXMUserManager has
     * to be called before setUserListener.
     */
    private XMUserManager manager;
    /**
     * Set by the old login and relogin; once it is true, the new login and logout throw
     * IllegalStateException. loginApiNewCalled is the mirror flag, so whichever API is used first
     * locks out the other for the life of this object.
     */
    private boolean loginApiOldCalled = false;
    private boolean loginApiNewCalled = false;
    private XMLoginer loginer;

    /**
     * Public, and also replaceable through setXMCharger. charge and pay read this field inside
     * their posted Runnable, so the charger that is in place when the UI thread runs it is the one
     * used.
     */
    public XMCharger charger;
    private XMActivityStub stub;
    private XMExiter exiter;
    /**
     * Stays null until setXMRoleDataListener is called, and until then setXMRoleData does nothing.
     */
    private XMRoleDataListener roleDataListener;

    private XMExtDataListener extListener;

    /**
     * 构造函数，传入登录、充值、生命周期、退出和扩展数据的实现。
     */
    CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub
            stub, XMExiter exiter, XMExtDataListener extListener) {
        this.loginer = loginer;
        this.charger = charger;
        this.stub = stub;
        this.exiter = exiter;
        this.extListener = extListener;
    }

    public void setXMUserManager(XMUserManager manager) {
        this.manager = manager;
    }

    protected void setXMLoginer(XMLoginer loginer) {
        this.loginer = loginer;
    }

    protected void setXMCharger(XMCharger charger) {
        this.charger = charger;
    }

    /**
     * Resolves through the four-argument stub and ext-listener constructor, which adds an
     * EmptyXMExiter. The result has a statistics stub, an empty exiter and an empty ext-data
     * listener.
     */
    CommonGameProxy(XMLoginer loginer, XMCharger charger) {
        this(loginer, charger, new XMStatActivityStub(), new
                XMEmptyExtDataListener());
    }

    CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub
            stub) {
        this(loginer, charger, stub, new EmptyXMExiter(), new
                XMEmptyExtDataListener());
    }

    CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub
            stub, XMExtDataListener extListener) {
        this(loginer, charger, stub, new EmptyXMExiter(), extListener);
    }

    CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub
            stub, XMExiter exiter) {
        this(loginer, charger, stub, exiter, new XMEmptyExtDataListener());
    }

    @Deprecated
    @Override
    public void login(Activity context, XMLoginCallBack loginCallBack) {
        Log.e("XM", "Login called");
        if (loginApiNewCalled)
            throw new IllegalStateException("mix use of new and old login api!" +
                    "!!!!!!!!");
        loginApiOldCalled = true;
        // Runs before handing off to the loginer, so the environment is already chosen when
        // login starts.
        detectEnvironment(context);
        // The channel is read from the context on each call and passed to the loginer together
        // with the callback.
        loginer.login(context, loginCallBack, XMUtils.getChannel(context));
    }

    @Deprecated
    @Override
    public String getBBSURL() {
        return "http://bbs.game.example/viewforum.php?f=15";
    }

    @Deprecated
    @Override
    public void relogin(Activity context, XMLoginCallBack loginCallBack) {
        Log.e("XM", "reLogin called");
        if (loginApiNewCalled)
            throw new IllegalStateException("mix use of new and old login api!" +
                    "!!!!!!!!");
        loginApiOldCalled = true;
        // Unlike login, this path skips detectEnvironment, so the environment stays as whatever an
        // earlier call left it.
        loginer.relogin(context, loginCallBack, XMUtils.getChannel(context));
    }

    @Deprecated
    @Override
    public void charge(Context context, String chargeID, String productName,
                       String productDesc, String orderID, float money, String
                               callbackInfo, PayCallBack chargeCallBack) {
        // Fills the game identifier with the package name, and the nine-argument overload then
        // ignores it.
        charge(context, chargeID, productName, productDesc, orderID, money,
                callbackInfo, chargeCallBack, XMUtils.getPackageName(context));
    }

    @Deprecated
    @Override
    public void charge(Context context, String chargeID, String productName,
                       String productDesc, String orderID, float money, String
                               callbackInfo,
                       PayCallBack chargeCallBack, String gameIdentifier) {
        // Only orderID (as the item name), money and callbackInfo are kept. chargeID, productName,
        // productDesc and gameIdentifier are dropped, and the default count is fixed at 30. The
        // float's decimal text is used, so 0.29 is 29 fen; intValue drops any fraction of a fen.
        charge(context, orderID, XMMoney.createFromRMBYuan(new
                BigDecimal(String.valueOf(money))).valueOfRMBFen().intValue(), 30, callbackInfo,
                null, chargeCallBack);
    }

    @Override
    public void onCreate(Activity context) {
        // Each lifecycle callback is forwarded unchanged to the stub. With the two-argument
        // constructor, that stub is an XMStatActivityStub.
        stub.onCreate(context);
    }

    @Override
    public void onStop(Activity context) {
        stub.onStop(context);
    }

    @Override
    public void onResume(Activity context) {
        stub.onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        stub.onPause(context);
    }

    @Override
    public void onRestart(Activity context) {
        stub.onRestart(context);
    }

    @Override
    public void onDestroy(Activity context) {
        stub.onDestroy(context);
    }

    @Override
    public void applicationInit(Activity context) {
        stub.applicationInit(context);
    }

    @Override
    public void applicationDestroy(Activity context) {
        stub.applicationDestroy(context);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int
            resultCode, Intent data) {
        stub.onActivityResult(context, requestCode, resultCode, data);
    }

    /**
     * 充值
     * @param context 上下文
     * @param itemName 道具名称
     * @param unitPrice 道具的单价, 单位: 元
     * @param defaultNumber 默认的购买数量
     * @param callbackInfo 透传信息
     * @param callBack 回调
     */
    @Deprecated
    @Override
    public void charge(Context context, String itemName, BigDecimal unitPrice,
                       int defaultNumber, String callbackInfo, PayCallBack callBack) {
        BigDecimal unitPriceBigFen;
        if (unitPrice != null) {
            // Converts yuan to fen before truncating. For example, 6.505 becomes 650.500 and
            // intValue gives 650. The call then goes to the int-fen charge with no callback URL.
            unitPriceBigFen = unitPrice.multiply(new BigDecimal(100));
        } else {
            unitPriceBigFen = unitPrice;
        }
        charge(context, itemName, unitPriceBigFen.intValue(), defaultNumber, callbackInfo, null, callBack);
    }

    @Deprecated
    @Override
    public void charge(Context context, String chargeItemName, float price,
                       String callbackInfo, PayCallBack callback) {
        // The caller's item name travels in the orderID slot, which the nine-argument overload
        // uses as the item name. The charge therefore ends up with this name, the price in fen and
        // a default count of 30; the fixed id and the description strings are dropped there.
        charge(context, "1015", "default charge item name",
                "default charge item des ", chargeItemName, price, callbackInfo,
                callback, XMUtils.getPackageName(context));
    }

    @Override
    public void exit(final Activity activity, final XMExitCallback callback) {
        // The exiter runs on the UI thread, so the caller may be on any thread. The callback is
        // passed through for the exiter to fire.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                exiter.exit(activity, callback);
            }
        });
    }

    @Override
    public void login(final Activity context, Object customParams) {
        if (loginApiOldCalled)
            throw new IllegalStateException("mix use of new and old login api!" +
                    "!!!!!!!!");
        // Marks the new API as in use before posting, so a later old-style login or relogin throws
        // even if the Runnable has not run yet.
        loginApiNewCalled = true;
        /**
         * 检测当前环境
         */
        detectEnvironment(context);
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 切换帐号
                if (context instanceof LJCocos2dxActivity) {
                    LJCocos2dxActivity tempContext = (LJCocos2dxActivity) context;
                    // If the activity reports an account switch, the SDK login is skipped for this
                    // call.
                    if (tempContext.checkSwitchAccount()) {
                        return;
                    }
                }
                Log.i("XM", "call sdk login.");
                ((LJCocos2dxActivity) context).loginSDK();
            }
        });
    }

    @Override
    public void logout(final Activity context, Object customParams) {
        if (loginApiOldCalled)
            throw new IllegalStateException("mix use of new and old login api!" +
                    "!!!!!!!!");
        // logout counts as the new API, so it also cannot be mixed with the old login calls.
        loginApiNewCalled = true;
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ((LJCocos2dxActivity) context).logout();
            }
        });
    }

    @Override
    public void setUserListener(Activity context, XMUserListener listener) {
        // Delegates to the user manager, which must already have been set through
        // setXMUserManager.
        manager.setUserListener(context, listener);
    }

    @Override
    public void setXMRoleDataListener(XMRoleDataListener listener) {
        roleDataListener = listener;
        Log.i("XM", "listener=" + listener.toString());
    }

    @Override
    public void setXMRoleData(Context ctx, String roleId, String roleName, String
            roleLevel, String zoneId, String zoneName) {
        if (null != roleDataListener) {
            Log.i("XM", "RoleInfo { roleId=" + roleId
                    + ",roleName=" + roleName
                    + ",roleLevel=" + roleLevel
                    + ",zoneId=" + zoneId
                    + ",zoneName=" + zoneName + " }");
            Log.i("XM", "roleDataListener=" + roleDataListener.toString());
            Log.i("XM", "roleDataListener="
                    + roleDataListener.getClass().getName());
            roleDataListener.setXMRoleData(ctx, roleId, roleName, roleLevel,
                    zoneId, zoneName);
            Log.i("XM", "set RoleInfo End");
        }
    }

    @Override
    public void setExtData(Activity activity, String ext) {
        extListener.setExtData(activity, ext);
    }

    // ////////////////////////////////////////////////////////////////////////////////
    //
    // for internal use
    //
    private void detectEnvironment(Context context) {
        // Only a debuggable build is switched to the dev environment.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // The choice is made on the shared XMEnvironment singleton and nothing here switches
            // it back, so a debuggable build stays on dev for the rest of the process.
            XMEnvironment.getInstance().setToDevEnvironment();
        }
    }

    @Deprecated
    @Override
    public void pay(Context context, BigDecimal amount, String info,
                    int defaultMinute, String callbackInfo, PayCallBack callback) {
        BigDecimal amountBigFen;
        if (amount == null) {
            amountBigFen = amount;
        } else {
            // Converts yuan to fen as in the BigDecimal charge, so 12.5 becomes 1250. The minute
            // count is passed on as it is, and the callback URL is null.
            amountBigFen = amount.multiply(new BigDecimal(100));
        }
        pay(context, amountBigFen.intValue(), info, defaultMinute, callbackInfo, null, callback);
    }

    /**
     * <b>用户接口</b>
     * 充值
     * @param context 上下文
     * @param itemName 道具名称
     * @param unitPrice 道具的单价, 单位: 分
     * @param defaultAmount 默认的购买数量
     * @param callbackInfo 透传信息
     * @param callbackUrl 回调地址, 可为空。
     * @param callBack 回调
     */
    @Override
    public void charge(Context context, String itemName, int unitPrice,
                       int defaultAmount, String callbackInfo, String callbackUrl, PayCallBack callBack) {
        // 设置游戏货币
        XMCurrency rmbCurrency = new XMCurrency("人民币", "元", XMMoney
                .createFromRMBYuan(new BigDecimal(1)));

        // The price is wrapped as fen, so 650 means 6.50 yuan. The item name fills all three name
        // fields, 1015 is passed as a fixed number, the channel comes from the context, and the
        // currency defined above is one yuan per unit.
        XMChargeParams xmp = new XMChargeParams(callbackInfo, XMMoney
                .createFromRMBFen(new BigDecimal(unitPrice)), 1015, itemName, itemName, itemName, XMUtils
                .getChannel(context), "",
                callbackUrl,
                callBack,
                rmbCurrency);
        // The purchase count is set after construction rather than passed to the constructor.
        xmp.setAmmount(defaultAmount);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // context and xmp are captured by the Runnable, so the charge happens
                // asynchronously after this method returns. The context must be an Activity for
                // the cast above to succeed.
                charger.charge(context, xmp);
            }
        });
    }

    @Override
    public void pay(Context context, int unitPrice, String info,
                    int defaultMinute, String callbackInfo, String callbackUrl, PayCallBack callback) {
        // Every argument is logged at debug level before the payment is posted.
        Log.d("XM", "pay context: " + context);
        Log.d("XM", "pay amount: " + unitPrice);
        Log.d("XM", "pay unitName: " + info);
        Log.d("XM", "pay count: " + defaultMinute);
        Log.d("XM", "pay callBackInfo: " + callbackInfo);
        Log.d("XM", "pay callbackUrl: " + callbackUrl);
        Log.d("XM", "pay payCallBack: " + callback);

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The XMPayParams are built inside the Runnable on the UI thread, with the unit
                // price as fen and the channel read from the context at that moment.
                charger.pay(context, new XMPayParams(XMMoney
                        .createFromRMBFen(new BigDecimal(unitPrice)), info,
                        defaultMinute, callbackInfo,
                        callbackUrl,
                        callback, XMUtils.getChannel(context)));
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Forwarded to the stub without an activity, unlike the other lifecycle callbacks.
        stub.onNewIntent(intent);
    }


}

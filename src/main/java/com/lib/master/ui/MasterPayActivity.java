/*
 * Shows a bank-card payment form for a game order passed in through the intent, sends the card
 * details as a pay request, and then confirms the payment, sometimes after the user types an SMS
 * code. getPayIntent builds the launching intent and stores the caller's callback in a static
 * field. Cancelling, a failed request and every confirm result report to that callback and finish
 * the activity; an empty pay-request response only shows a toast. initViews reads masterPayInfo,
 * which onCreateByBase sets, so it must run after it. The screen swaps between a card-details
 * panel and an SMS-code panel, and it shows the code panel only when the server asks for it.
 */
package com.lib.master.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.model.MasterCardPayInfo;
import com.lib.master.model.MasterPayEnterInfo;
import com.lib.master.model.MasterPayRequestResponseInfo;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.utils.JsonParseUtils;
import com.lib.master.utils.MasterPayEnterTask;
import com.lib.master.utils.MasterPayRequestTask;
import com.lib.master.utils.MasterSharedUtils;
import com.lib.master.utils.ResUtils;
import com.master.callback.MasterCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.utils.LogUtil;

public class MasterPayActivity extends MasterBaseActivity implements View.OnClickListener {

    /**
     * Resolved by name through masterResInfo when the instance is constructed, so
     * MasterApplication.masterResInfo must be set up before the activity starts.
     */
    int layoutId = MasterApplication.masterResInfo.getLayoutId("master_ui_pay");
    private EditText etBankCard, etIdCard, etName, etPhone, etCode;
    private Button btnEnter, btnCancel, btnCodeEnter, btnCodeCancel;
    private TextView tvPayInfo, tv_pay_title, tv_pay_card_info, tv_pay_card_num, tv_pay_id_num,
            tv_pay_name, tv_pay_phone, tv_phone_code;
    /**
     * Trade id from the pay request response; it stays null until a pay request returns a
     * non-empty response, and the SMS confirm button reuses it.
     */
    private String tradeId;
    private LinearLayout llCard, llCode;
    private MasterCpPayInfo masterPayInfo;
    /**
     * Static, so every instance shares it and each getPayIntent call replaces it; each use is
     * null-checked, so results are dropped when no callback was given.
     */
    private static MasterCallBack<Bundle> masterPayCallBack;

    @Override
    void onCreateByBase(Bundle savedInstanceState) {
        // Requires an intent built by getPayIntent, which puts the order under the key "payInfo".
        masterPayInfo = (MasterCpPayInfo) this.getIntent().getExtras().getSerializable("payInfo");

        //设置横竖屏
        boolean isLandscape = MasterSDK.getInstance().getMasterConfig().isLandscape();
        // Orientation comes from the SDK config and is requested before the layout is set.
        if (isLandscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(ResUtils.getContentView(this, layoutId));
    }

    @Override
    void initViews() {
        // View ids are looked up by name at runtime rather than through R constants, so the layout
        // must define views with exactly these names.
        etBankCard = findViewById(MasterApplication.masterResInfo.getId("et_master_bank"));
        etIdCard = findViewById(MasterApplication.masterResInfo.getId("et_master_id"));
        etName = findViewById(MasterApplication.masterResInfo.getId("et_master_name"));
        etPhone = findViewById(MasterApplication.masterResInfo.getId("et_master_phone"));
        btnEnter = findViewById(MasterApplication.masterResInfo.getId("btn_master_enter"));
        btnCancel = findViewById(MasterApplication.masterResInfo.getId("btn_master_cancel"));
        tvPayInfo = findViewById(MasterApplication.masterResInfo.getId("tv_master_pay_info"));
        etCode = findViewById(MasterApplication.masterResInfo.getId("et_master_code"));
        btnCodeEnter = findViewById(MasterApplication.masterResInfo.getId("btn_master_code_enter"));
        btnCodeCancel = findViewById(MasterApplication.masterResInfo.getId("btn_master_code_cancel"));
        llCard = findViewById(MasterApplication.masterResInfo.getId("ll_master_card"));
        llCode = findViewById(MasterApplication.masterResInfo.getId("ll_master_code"));
        tv_pay_title = findViewById(MasterApplication.masterResInfo.getId("tv_pay_title"));
        tv_pay_card_info = findViewById(MasterApplication.masterResInfo.getId("tv_pay_card_info"));
        tv_pay_card_num = findViewById(MasterApplication.masterResInfo.getId("tv_pay_card_num"));
        tv_pay_id_num = findViewById(MasterApplication.masterResInfo.getId("tv_pay_id_num"));
        tv_pay_name = findViewById(MasterApplication.masterResInfo.getId("tv_pay_name"));
        tv_pay_phone = findViewById(MasterApplication.masterResInfo.getId("tv_pay_phone"));
        tv_phone_code = findViewById(MasterApplication.masterResInfo.getId("tv_phone_code"));

        // Labels come from string resources that are also looked up by name.
        tv_pay_title.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_pay_verify_info")));
        tv_pay_card_info.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_pay_perfect_card_info")));
        tv_pay_card_num.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_pay_card_number")));
        tv_pay_id_num.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_pay_id")));
        tv_pay_name.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_pay_name")));
        tv_pay_phone.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_pay_phone")));
        tv_phone_code.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_pay_code")));
        btnEnter.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_enter")));
        btnCancel.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_cancel")));
        btnCodeEnter.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_enter")));
        btnCodeCancel.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_cancel")));

        // Builds the order summary from amount, product name, app name and role name;
        // getCpUserInfo must return non-null here.
        tvPayInfo.setText("金额:" + masterPayInfo.getAmount() + "元\n充值道具:" + masterPayInfo.getProductName() + "\n充值游戏:" + masterPayInfo.getAppName() + "\n充值角色:" + masterPayInfo.getCpUserInfo().getRoleName());
        //测试: 只在调试配置下预填测试卡
        if (MasterSDK.getInstance().masterConfig.isDebug()) {
            etBankCard.setText("6228480000000001");
            etIdCard.setText("123456789012345678");
            etName.setText("测试人员");
            etPhone.setText("13800138000");
        }
    }

    @Override
    void setMyListener() {
        btnEnter.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnCodeEnter.setOnClickListener(this);
        btnCodeCancel.setOnClickListener(this);
    }

    @Override
    void operate() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing view ids. Both cancel buttons act the same way: they finish the
        // screen and report error -100200.
        if (v.getId() == btnEnter.getId()) {
            payRequest();
        } else if (v.getId() == btnCancel.getId()) {
            finish();
            if (masterPayCallBack != null) {
                masterPayCallBack.onFailed(new MasterErrorInfo(-100200, "支付取消"));
            }
        } else if (v.getId() == btnCodeEnter.getId()) {
            // The code is trimmed, so whitespace alone counts as empty and only shows a toast.
            // Otherwise it confirms using the tradeId saved from the pay request.
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(MasterPayActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                enterPay(tradeId, code);
            }
        } else if (v.getId() == btnCodeCancel.getId()) {
            finish();
            if (masterPayCallBack != null) {
                masterPayCallBack.onFailed(new MasterErrorInfo(-100200, "支付取消"));
            }
        }
    }

    //支付请求
    private void payRequest() {
        // All four fields are trimmed, and if any one is empty the method only shows a toast and
        // sends nothing.
        String bankCardString = etBankCard.getText().toString().trim();
        String idCardString = etIdCard.getText().toString().trim();
        String nameString = etName.getText().toString().trim();
        String phoneString = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(bankCardString) && !TextUtils.isEmpty(idCardString) &&
                !TextUtils.isEmpty(nameString) && !TextUtils.isEmpty(phoneString)) {
            // The request combines the token stored by MasterSharedUtils, the order fields from
            // masterPayInfo and the typed card details; the coupon code is always an empty string.
            MasterCardPayInfo payInfo = new MasterCardPayInfo();
            payInfo.setAccessToken(MasterSharedUtils.getInstance(this).getToken());
            payInfo.setTradeId(masterPayInfo.getTradeId());
            payInfo.setDeveloperUrl(masterPayInfo.getDeveloperUrl());
            payInfo.setCouponCode("");
            payInfo.setCardNo(bankCardString);
            payInfo.setIdCard(idCardString);
            payInfo.setOwner(nameString);
            payInfo.setPhone(phoneString);
            payInfo.setAmount(masterPayInfo.getAmount());
            payInfo.setProductName(masterPayInfo.getProductName());
            payInfo.setZoneId(masterPayInfo.getZoneId());
            payInfo.setTerminalId(masterPayInfo.getTerminalId());
            payInfo.setExtraData(masterPayInfo.getExtraData());
            LogUtil.e("=========pay=======");
            // 支付请求　
            new MasterPayRequestTask(MasterPayActivity.this, payInfo).payRequest(new MasterCallBack<String>() {
                @Override
                public void onSuccess(String jsonResult) {
                    LogUtil.d("tag", "储蓄卡支付请求:" + jsonResult);
                    // An empty response leaves the activity open and does not call the callback,
                    // so the user can press enter again.
                    if (TextUtils.isEmpty(jsonResult)) {
                        Toast.makeText(MasterPayActivity.this, "生成支付信息失败", Toast.LENGTH_SHORT).show();
                    } else {
                        LogUtil.d("获取支付信息详情：" + jsonResult);
                        MasterPayRequestResponseInfo data = JsonParseUtils.parsePayRequest(jsonResult);
                        // Overwrites tradeId with the server's value; enterPay and the SMS confirm
                        // button both use it.
                        tradeId = data.getTradeId();

                        // In the debug config the payment is confirmed at once with an empty code,
                        // whatever smsConfirm says.
                        if (MasterSDK.getInstance().masterConfig.isDebug()) {
                            enterPay(tradeId, "");
                        } else {
                            //判断是否需要短信验证
                            if ("1".equalsIgnoreCase(data.getSmsConfirm())) {
                                showSmsCodeEdit();
                            } else if ("0".equalsIgnoreCase(data.getSmsConfirm())) {
                                enterPay(tradeId, "");
                            }
                        }

                    }
                }

                @Override
                public void onFailed(MasterErrorInfo masterErrorInfo) {
                    // A failed request closes the screen and is passed on to masterPayCallBack.
                    MasterPayActivity.this.finish();
                    if (masterPayCallBack != null) {
                        masterPayCallBack.onFailed(masterErrorInfo);
                    }
                }
            });
        } else {
            Toast.makeText(MasterPayActivity.this, "请完善信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the card panel and shows the code panel; nothing in this class switches back.
     */
    private void showSmsCodeEdit() {
        Toast.makeText(this, "已发送验证码到您的手机", Toast.LENGTH_SHORT).show();
        llCard.setVisibility(View.GONE);
        llCode.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the stored token, the trade id and the code, which is empty when no SMS step was
     * needed. Every path in its callback finishes the activity and then reports to
     * masterPayCallBack if it is set.
     */
    private void enterPay(String tradeId, String smsCode) {
        new MasterPayEnterTask(MasterPayActivity.this, MasterSharedUtils.getInstance(MasterPayActivity.this).getToken(), tradeId, smsCode)
                .pay(new MasterCallBack<String>() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        LogUtil.e("tag", "确认支付:" + jsonResult);
                        // An empty confirm response is reported as error 123456 with the message
                        // "response is null".
                        if (TextUtils.isEmpty(jsonResult)) {
                            MasterPayActivity.this.finish();
                            if (masterPayCallBack != null) {
                                masterPayCallBack.onFailed(new MasterErrorInfo(123456, "response is null"));
                            }
                        } else {
                            LogUtil.d("开始确认支付");
                            MasterPayEnterInfo data = JsonParseUtils.parsePayEnter(jsonResult);
                            // Only errorCode "0" counts as success; the Bundle passes the
                            // response's trade id under "key_trade_id".
                            if ("0".equalsIgnoreCase(data.getErrorCode())) {
                                //确认支付成功
                                Bundle bundle = new Bundle();
                                bundle.putString("key_trade_id", data.getTradeId());
                                MasterPayActivity.this.finish();
                                if (masterPayCallBack != null) {
                                    masterPayCallBack.onSuccess(bundle);
                                }
                            } else {
                                // Any other error code is turned into an int for MasterErrorInfo,
                                // e.g. "1002" gives MasterErrorInfo(1002, errorMsg).
                                MasterPayActivity.this.finish();
                                if (masterPayCallBack != null) {
                                    masterPayCallBack.onFailed(new MasterErrorInfo(Integer.valueOf(data.getErrorCode()), data.getErrorMsg()));
                                }
                            }
                        }
                    }

                    // A task failure closes the screen and is passed on, like an empty response.
                    @Override
                    public void onFailed(MasterErrorInfo erro) {
                        MasterPayActivity.this.finish();
                        if (masterPayCallBack != null) {
                            masterPayCallBack.onFailed(erro);
                        }
                    }
                });
    }

    /**
     * Stores the callback before building the intent; the caller must start the returned intent.
     * The order goes in as a Serializable extra.
     */
    public static Intent getPayIntent(Context context, MasterCpPayInfo masterPayInfo, MasterCallBack<Bundle> callBack) {
        masterPayCallBack = callBack;
        Intent intent = new Intent(context, MasterPayActivity.class);
        intent.putExtra("payInfo", masterPayInfo);
        return intent;
    }
}

/*
 * Both public entry points reduce to one private pay, which builds a MasterCpPayInfo and hands it
 * to MasterSDK. charge derives the total from unit price times quantity, while pay takes the
 * XMPayParams amount as the total. The SDK's result is relayed to the caller's PayCallBack: the
 * trade id on success, the error message on failure.
 */
package com.calratra.game.proxy;

import android.content.Context;
import android.os.Bundle;

import com.lib.master.sdk.MasterSDK;
import com.master.callback.MasterCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.user.MasterCpUserInfo;

import java.math.BigDecimal;

/**
 * 充值接口的实现: 把充值参数转成MasterCpPayInfo, 通过MasterSDK支付
 */
public class XMChargerImpl implements XMCharger {

    @Override
    public void charge(Context context, XMChargeParams params) {
        // The total is the unit price times the number bought.
        BigDecimal totalFen = params.getUnitPrice().valueOfRMBFen()
                .multiply(new BigDecimal(params.getAmmount()));
        pay(context, totalFen, params.getAmmount(), params.getItemName(), params.getCallbackInfo(),
                params.getCallbackUrl(), params.getCallBack());
    }

    @Override
    public void pay(Context context, XMPayParams params) {
        // Unlike charge, the amount is not multiplied by the count here; it is already the total.
        pay(context, params.getAmount().valueOfRMBFen(), params.getCount(), params.getUnitName(),
                params.getCallbackInfo(), params.getCallbackUrl(), params.getCallBack());
    }

    private void pay(Context context, BigDecimal totalFen, int count, String itemName,
                     String callbackInfo, String callbackUrl, final PayCallBack callBack) {
        MasterCpUserInfo.Builder userBuild = new MasterCpUserInfo.Builder();
        // With no logged-in user the payment still goes ahead, carrying empty user info.
        if (Var.user != null) {
            userBuild.setUserId(Var.user.getUserID()).setRoleName(Var.user.getUsername());
        }
        // The amount is sent in yuan as plain text: 450 fen becomes 4.50, then 4.5; 1000 fen
        // becomes 10.00, stripped to 1E+1, printed as 10. The product name puts the count first,
        // so 3 and Gem give 3Gem.
        MasterCpPayInfo payInfo = new MasterCpPayInfo.Builder()
                .setCpUserInfo(userBuild.build())
                .setTradeId(callbackInfo)
                .setDeveloperUrl(callbackUrl)
                .setAmount(totalFen.movePointLeft(2).stripTrailingZeros().toPlainString())
                .setCount(count)
                .setRatio(1)
                .setProductName(count + itemName)
                .setProductNameNoCount(itemName)
                .setAppName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .setExtraData(callbackInfo)
                .build();
        MasterSDK.getInstance().doPayBySDK(context, payInfo, new MasterCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                // callBack must be non-null, since both results call it directly.
                callBack.onSuccess(bundle.getString("key_trade_id"));
            }

            @Override
            public void onFailed(MasterErrorInfo errorInfo) {
                callBack.onFail(errorInfo.getErrorMsg());
            }
        });
    }
}

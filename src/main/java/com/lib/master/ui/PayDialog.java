/*
 * Builds a dialog that the user cannot cancel. It shows, in scrollable white text, the payment
 * parameters saved under "doPayBySDK" by SavePayDataUtil, followed by notes on the rules for
 * amount, productName and productNameNoCount. Instances come only from createPayDialog, and the
 * single confirm button calls the callback's onSure.
 */
package com.lib.master.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.master.callback.PayDialogCallBack;
import com.lib.master.model.MasterCpPayData;
import com.lib.master.utils.SavePayDataUtil;

public class PayDialog extends AlertDialog {

    private Context context;
    private int white;
    private LinearLayout.LayoutParams llParams;
    private ScrollView scrollView;

    private PayDialog(Context context, final PayDialogCallBack callBack) {
        super(context);
        this.context=context;
        // White is used as the text color of the description.
        white = context.getResources().getColor(android.R.color.white);

        TextView tvDesc=new TextView(context);
        scrollView=new ScrollView(context);
        // The TextView goes inside a ScrollView so the long parameter list can scroll within the
        // dialog.
        scrollView.addView(tvDesc);
        this.setView(scrollView);

        tvDesc.setTextColor(white);
        tvDesc.setPadding(30, 20, 0, 10);
        tvDesc.setTextSize(11);

        StringBuilder desc = new StringBuilder();

        // Shows whatever record SavePayDataUtil currently holds for "doPayBySDK"; each line prints
        // the getter's value as it is, including "null".
        MasterCpPayData data=SavePayDataUtil.getPayData(context,"doPayBySDK");
        desc.append("接口: " + data.getMethod()).append("\n");
        desc.append("调用次数: " + data.getCount() + "次").append("\n");
        desc.append("zoneName: " + data.getZoneName()).append("\n");
        desc.append("amount: " + data.getAmount()).append("\n");
        desc.append("productNameNoCount: " + data.getProductNameNoCount()).append("\n");
        desc.append("count: " + data.getProductCount()).append("\n");
        desc.append("appName: " + data.getAppName()).append("\n");
        desc.append("gameLevel: " + data.getGameLevel()).append("\n");
        desc.append("balance:" + data.getBalance()).append("\n");
        desc.append("developerUrl: " + data.getDeveloperUrl()).append("\n");
        desc.append("productId: " + data.getProductId()).append("\n");
        desc.append("productName: " + data.getProductName()).append("\n");
        desc.append("roleName: " + data.getRoleName()).append("\n");
        desc.append("userId: " + data.getUserId()).append("\n");
        desc.append("vipLevel: " + data.getVipLevel()).append("\n");
        desc.append("tradeId: " + data.getTradeId()).append("\n");
        desc.append("terminalId: " + data.getTerminalId()).append("\n");
        desc.append("zoneId: " + data.getZoneId()).append("\n");
        desc.append("ratio: " + data.getRatio()).append("\n");
        desc.append("gameLevel: " + data.getGameLevel()).append("\n");
        desc.append("extra: " + data.getExtraData()).append("\n");
        desc.append("-----------------------------------------------------------").append("\n");
        // The notes show the expected split: productName "60钻石" becomes productNameNoCount "钻石"
        // and count 60.
        desc.append("支付传参注意：" +
                "amount最低一元," +
                "productName该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行\n如：60钻石").append("\n");
        desc.append("productNameNoCount该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行\n" +
                "如：productName=60钻石\n" +
                "即：productNameNoCount=钻石\n" +
                "count=60");
        tvDesc.setText(desc);
        // The back key cannot close it, so the confirm button is the only way out.
        setCancelable(false);
        // AlertDialog dismisses itself after this click, so onSure runs while the dialog is
        // closing.
        setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onSure();
            }
        });
    }

    public static PayDialog createPayDialog(Context context, PayDialogCallBack callBack){
        return new PayDialog(context,callBack);
    }

    /**
     * Returns this so the call can be chained after createPayDialog.
     */
    public PayDialog setOnDismissListener2(DialogInterface.OnDismissListener listener) {

        super.setOnDismissListener(listener);
        return this;
    }

}

/*
 * Shows a debug menu dialog that can be cancelled. It has three rows separated by thin gray lines:
 * a record viewer, a switch-account entry and a quit entry. Each row dismisses this dialog before
 * it acts. The record viewer reads MasterApplication.count saved entries, keyed "submitUserInfo1"
 * up to "submitUserInfoN", through SharedPreferencesUtil and lists them in a new AlertDialog
 * inside the scrollView field. The constructor fills in the colors and layout params that
 * createTextView and createView use, so those helpers are called only after that setup.
 */
package com.lib.master.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.model.MasterSaveData;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.utils.DisplayUtil;
import com.lib.master.utils.SharedPreferencesUtil;
import com.master.callback.MasterQuitCallBack;
import com.master.model.user.MasterGotUserInfo;

public class TestDialog extends AlertDialog {
    private Context context;
    private int black, gray, white;
    private LinearLayout.LayoutParams llParams;
    private ViewGroup.LayoutParams vgParams;
    private ScrollView scrollView;

    private TestDialog(final Context context, final MasterGotUserInfo masterGotUserInfo) {
        super(context);
        this.context = context;
        // Each row is full width and 45dp high, converted to pixels for the current screen
        // density.
        vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 45));
        llParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Created once per dialog and later used as the content of the record dialog.
        scrollView = new ScrollView(context);
        black = context.getResources().getColor(android.R.color.black);
        gray = context.getResources().getColor(android.R.color.darker_gray);
        white = context.getResources().getColor(android.R.color.white);

        // A white vertical container that holds the rows and separators in order.
        LinearLayout llMain = new LinearLayout(context);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setBackgroundColor(white);
        llMain.setLayoutParams(llParams);

        TextView tvRecord = createTextView();
        tvRecord.setText("测试记录");
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This menu is dismissed first, then a separate dialog is built to show the
                // records.
                TestDialog.this.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                TextView tvDesc1 = new TextView(context);
                scrollView.addView(tvDesc1);
                tvDesc1.setBackgroundColor(gray);
                tvDesc1.setTextColor(white);
                tvDesc1.setPadding(30, 20, 0, 10);
                tvDesc1.setTextSize(11);
                //需要显示的内容文本
                StringBuilder desc = new StringBuilder();
                // Indices start at 1 to match the saved keys; e.g. count 2 reads "submitUserInfo1"
                // and "submitUserInfo2". A count of 0 gives empty text with only the cancel
                // button.
                for (int i = 1; i <= MasterApplication.count; i++) {
                    //获取保存的提交接口的数据
                    MasterSaveData data = SharedPreferencesUtil.getSaveData(context, "submitUserInfo" + i);
                    desc.append("接口:" + data.getMethod()).append("\n");
                    desc.append("调用次数:第" + i + "次").append("\n");
                    // isScreen true is shown as landscape and false as portrait; isDebug chooses
                    // between the test and production labels.
                    if (data.isScreen()) {
                        desc.append("屏幕状态：横屏").append("\n");
                    } else {
                        desc.append("屏幕状态：竖屏").append("\n");
                    }
                    if (data.isDebug()) {
                        desc.append("当前环境：测试环境").append("\n");
                    } else {
                        desc.append("当前环境：正式环境").append("\n");
                    }

                    desc.append("zoneName:" + data.getZoneName()).append("\n");
                    desc.append("profession:" + data.getProfession()).append("\n");
                    desc.append("action:" + data.getAction()).append("\n");
                    desc.append("friend:" + data.getFriend()).append("\n");
                    desc.append("gameLevel:" + data.getGameLevel()).append("\n");
                    desc.append("gender:" + data.getGender()).append("\n");
                    desc.append("guildName:" + data.getGuildName()).append("\n");
                    desc.append("guildTitleName:" + data.getGuildTitleName()).append("\n");
                    desc.append("roleId:" + data.getRoleId()).append("\n");
                    desc.append("roleName:" + data.getRoleName()).append("\n");
                    desc.append("userId:" + data.getUserId()).append("\n");
                    desc.append("vipLevel:" + data.getVipLevel()).append("\n");
                    desc.append("guildId:" + data.getGuildId()).append("\n");
                    desc.append("guildTitleId:" + data.getGuildTitleId()).append("\n");
                    desc.append("professionId:" + data.getProfessionId()).append("\n");
                    desc.append("roleCTime:" + data.getRoleCTime()).append("\n");
                    desc.append("zoneId:" + data.getZoneId()).append("\n");

                    // A dashed line closes each record so that successive calls stay apart.
                    desc.append("------------------------------------------------------------------------").append("\n");
                }
                tvDesc1.setText(desc);
                // The record dialog shows the shared scrollView holding tvDesc1, with a single
                // cancel button that dismisses it.
                builder.setView(scrollView);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        //切换账号
        TextView tvSwitch = createTextView();
        tvSwitch.setText("切换账号");
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestDialog.this.dismiss();
                //调用已设置的监听回调类
                if (MasterSDK.getInstance().switchCallback != null) {
                    MasterSDK.getInstance().setFloatViewSwitchAccountListener(context, MasterSDK.getInstance().switchCallback);
                } else {
                    Toast.makeText(context, "请调用setFloatViewSwitchAccountListener接口", Toast.LENGTH_LONG).show();
                }
            }
        });

        //退出账号
        TextView tvExit = createTextView();
        tvExit.setText("退出账号");
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestDialog.this.dismiss();
                // If the SDK has its own quit UI, confirming there destroys the SDK and then ends
                // the process with System.exit(0), while cancel does nothing. Otherwise a toast
                // says the game's own quit UI should be used.
                if (MasterSDK.getInstance().hadPlatformQuitUI()) {
                    //使用平台的退出界面
                    MasterSDK.getInstance().quit(context, new MasterQuitCallBack() {

                        @Override
                        public void quit() {
                            MasterSDK.getInstance().destroySDK(context);
                            System.exit(0);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    Toast.makeText(context, "使用游戏退出UI", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Two separate separator views are needed because one View can only have one parent.
        View v = createView();
        View v2 = createView();

        // The rows are stacked as record, line, switch, line, exit.
        llMain.addView(tvRecord);
        llMain.addView(v);
        llMain.addView(tvSwitch);
        llMain.addView(v2);
        llMain.addView(tvExit);
        this.setView(llMain);
        // Back and outside touches close this menu.
        setCancelable(true);
    }

    public static TestDialog createDialog(Context context, MasterGotUserInfo masterGotUserInfo) {
        return new TestDialog(context, masterGotUserInfo);
    }

    /**
     * Relies on context, vgParams and black being set in the constructor; each row gets 20px of
     * left padding and vertically centered text.
     */
    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(vgParams);
        textView.setTextColor(black);
        textView.setPadding(20, 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    private View createView() {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 1)));
        view.setBackgroundColor(gray);
        return view;
    }

    /**
     * Returns this so it can be chained after createDialog.
     */
    public TestDialog setOnDismissListener2(DialogInterface.OnDismissListener listener) {

        super.setOnDismissListener(listener);
        return this;
    }

}

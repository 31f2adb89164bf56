/*
 * Connects a Cocos2d-x game activity to the Master SDK and to GameProxy. Each lifecycle callback
 * is forwarded to both. Login runs through the SDK, with a QQ or WeChat picker for the Ysdk
 * channel, and the returned user info becomes an XMUser. Every login, logout and failure result
 * reaches native code through JniHelper on the GL thread. The sdk field is set in onCreate and
 * every later callback uses it. m_userID is filled by a successful login and later read by
 * subUserInfo.
 */
package com.calratra.game.proxy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.lib.master.sdk.MasterSDK;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MSPlatform;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.xt.prism.R;

import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LJCocos2dxActivity extends Cocos2dxActivity {
    /**
     * Assigned in onCreate; every lifecycle method and login path dereferences it, so onCreate
     * must run before any of them.
     */
    private MasterSDK sdk = null;
    /**
     * Created only by delayInitFloatViewSwitchAccount, so it stays null unless that method runs.
     */
    private Handler handler = null;

    /**
     * The SDK is initialised and the float-view listener registered before
     * GameProxyNativeStub.init, so native code starts with a ready SDK; GameProxy's application
     * and activity setup run last.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("XM", "LJCocos2dxActivity onCreate");
        this.sdk = MasterSDK.getInstance();
        this.sdk.initGameActivity(this);
        this.sdk.onCreate(this);
        this.initFloatViewSwitchAccount();
        // The runner passes native-side work to Cocos2dxActivity.runOnGLThread, so posted tasks
        // execute on the render thread.
        GameProxyNativeStub.init(this, this.sdk, GameProxy.getInstance(), new XMGLThreadRunner() {
            public void runOnGLThread(Runnable pRunnable) {
                LJCocos2dxActivity.this.runOnGLThread(pRunnable);
            }
        });
        GameProxy.getInstance().applicationInit(this);
        GameProxy.getInstance().onCreate(this);
    }

    /**
     * Waits 25000 ms, which is 25 seconds, on the main looper before retrying the float-view
     * registration through the overlay permission check.
     */
    private void delayInitFloatViewSwitchAccount() {
        this.handler = new Handler(Looper.getMainLooper());
        this.handler.postDelayed(new Runnable() {
            public void run() {
                LJCocos2dxActivity.this.tryInitFloatViewSwitchAccount();
            }
        }, 25000L);
    }

    /**
     * From API 23 (M) on, drawing overlays needs a user grant, so the prompt appears if it is
     * missing; below 23 the listener is registered directly.
     */
    private void tryInitFloatViewSwitchAccount() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                this.AlertToInitFloatViewSwitchAccount();
            } else {
                this.initFloatViewSwitchAccount();
            }
        } else {
            this.initFloatViewSwitchAccount();
        }

    }

    /**
     * The confirm button opens the overlay settings with request code 1; that result only reaches
     * onActivityResult, which forwards it without re-checking the permission here. Cancel does
     * nothing.
     */
    private void AlertToInitFloatViewSwitchAccount() {
        new AlertDialog.Builder(this).setTitle("是否去设置悬浮框权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LJCocos2dxActivity.this.startActivityForResult(intent, 1);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * On a float-view account switch, native code is told to log out first, then the normal
     * success path builds and posts the new user, so native code sees logout before login.
     */
    private void initFloatViewSwitchAccount() {
        this.sdk.setFloatViewSwitchAccountListener(this, new MasterCallBack<MasterGotUserInfo>() {
            public void onFailed(MasterErrorInfo masterErrorInfo) {
                LJCocos2dxActivity.this.OnMainThreadLoginFailed(masterErrorInfo.getErrorMsg());
            }

            public void onSuccess(MasterGotUserInfo masterGotUserInfo) {
                LJCocos2dxActivity.this.logout();
                LJCocos2dxActivity.this.doLoginSuccessLogic(masterGotUserInfo);
            }
        });
    }

    /**
     * Start, resume, pause, restart and new-intent call the SDK before super; stop and destroy
     * also call GameProxy after super.
     */
    protected void onStart() {
        this.sdk.onStart(this);
        super.onStart();
    }

    public void onStop() {
        this.sdk.onStop(this);
        super.onStop();
        GameProxy.getInstance().onStop(this);
    }

    /**
     * applicationDestroy runs after the activity-level onDestroy, mirroring applicationInit
     * preceding onCreate at startup.
     */
    public void onDestroy() {
        this.sdk.onDestroy(this);
        super.onDestroy();
        GameProxy.getInstance().onDestroy(this);
        GameProxy.getInstance().applicationDestroy(this);
    }

    public void onResume() {
        this.sdk.onResume(this);
        super.onResume();
        GameProxy.getInstance().onResume(this);
    }

    public void onPause() {
        this.sdk.onPause(this);
        super.onPause();
        GameProxy.getInstance().onPause(this);
    }

    public void onRestart() {
        this.sdk.onRestart(this);
        super.onRestart();
        GameProxy.getInstance().onRestart(this);
    }

    /**
     * Unlike most callbacks here, super runs before the SDK for configuration and saved-state
     * changes.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.sdk.onConfigurationChanged(this, newConfig);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.sdk.onSaveInstanceState(this, outState);
    }

    protected void onNewIntent(Intent intent) {
        this.sdk.onNewIntent(this, intent);
        super.onNewIntent(intent);
        GameProxy.getInstance().onNewIntent(intent);
    }

    /**
     * GameProxy sees the result before the SDK does.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
        this.sdk.onActivityResult(this, requestCode, resultCode, data);
    }
    
    /**********************************************************
     ************************* 腾讯专属登录代码 开始 ***************
     **********************************************************/
    public void loginSDK() {
        // The channel name is compared ignoring case, so "YSDK" or "ysdk" also selects the
        // platform picker.
        boolean tengxun = false;
        if ("Ysdk".equalsIgnoreCase(sdk.getChannelName())) {
            tengxun = true;
        }
        
        if (tengxun) {
            // show() runs before setContentView because AlertDialog installs its own layout when
            // first shown, which would replace a layout set earlier.
            AlertDialog alertDialog = new AlertDialog.Builder(LJCocos2dxActivity.this).create();
            alertDialog.show();
            Window win = alertDialog.getWindow();
            win.setContentView(com.xt.prism.R.layout.tengxun_login);
            ImageButton qqBtn = win.findViewById(com.xt.prism.R.id.login_qq);
            qqBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handlers do not dismiss the dialog; they only start the platform
                    // login.
                    login2(MSPlatform.QQ);
                }
            });
            ImageButton wexinBtn = win.findViewById(com.xt.prism.R.id.login_wx);
            wexinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login2(MSPlatform.WX);
                }
            });
        } else {
            login();
        }
    }
    /**********************************************************
     ************************* 腾讯专属登录代码 结束 ***************
     **********************************************************/

    private void login() {
        // Both login paths report through the shared loginCallBack.
        this.sdk.login(this, this.loginCallBack);
    }

    private void login2(MSPlatform sdkID) {
        this.sdk.login2(this, sdkID, this.loginCallBack);
    }

    public void logout() {
        // JniHelper calls go to native code, so they are posted to the GL thread instead of
        // running on the caller's thread.
        this.runOnGLThread(new Runnable() {
            public void run() {
                JniHelper.onLogout("logout");
            }
        });
    }

    /**
     * A null info is ignored with no callback to native code. Otherwise an XMUser is posted as
     * success. Any exception posts a failure; String.valueOf turns a null message into the text
     * "null".
     */
    private void doLoginSuccessLogic(MasterGotUserInfo info) {
        if (info != null) {
            try {
                String gamekey = "YOUR_PRODUCT_CODE";
                String channelID = sdk.getChannelName();
                
                String userID = info.getUserId();
                String userName = info.getUserName();
                // URLEncoder throws on a null user name. The catch below then reports a login
                // failure to native code.
                userName = URLEncoder.encode(userName, "utf-8");
                String userToken = info.getAccessToken();
                String channel = XMUtils.getChannel(this);
                // For example, a label "abc" and channel name "Ysdk" give "abc|Ysdk".
                String clab = XMUtils.getChannelLabel(this) + "|" + channelID;
                
                // Argument order is user id, channel, token, URL-encoded name, game key; the
                // channel user id is set to the same user id.
                final XMUser xmuser = new XMUser(userID, channel, userToken, userName, gamekey);
                xmuser.setChannelLabel(clab);
                xmuser.setChannelUserId(userID);
                
                OnMainThreadLoginSuccess(xmuser);
                
                // Stored only after the success post; subUserInfo reads it, and it stays null
                // until some login succeeds.
                m_userID = userID;
            } catch (Exception e) {
                e.printStackTrace();
                OnMainThreadLoginFailed(String.valueOf(e.getMessage()));
            }
        }
    }

    private void OnMainThreadLoginSuccess(final XMUser xmuser) {
        this.runOnGLThread(new Runnable() {
            public void run() {
                JniHelper.onLoginSuccess(xmuser, "success");
            }
        });
    }

    private void OnMainThreadLoginFailed(final String errorMsg) {
        this.runOnGLThread(new Runnable() {
            public void run() {
                JniHelper.onLoginFailed(errorMsg, "fail");
            }
        });
    }

    public boolean checkSwitchAccount() {
        // Always false, so callers never get a switch-account request from this method.
        return false;
    }

    
    private String m_userID = null;
    /**
     * Submits the role with action CREATE_ROLE and the user id from the last successful login.
     * Fixed values fill power, profession, guild and gender, and the caller's arguments fill the
     * remaining fields.
     */
    private void subUserInfo(String serverID, String serverName, String playerName, int playerLevel, String playerID, String role) {
        
        String userID = m_userID;
        
        MasterPlatformSubUserInfo.Builder userDataBuilder = new MasterPlatformSubUserInfo.Builder();
        userDataBuilder.setPower(0).setProfessionId(0).setProfession("无").setGuildName("无").setGuildId(0).setGuildTitleId(0).setGuildTitleName("无").setGender("无").setUserId(userID).setRoleName(serverName).setRoleId(serverID).setGameLevel(playerName).setZoneId(playerLevel).setZoneName(playerID).setVipLevel(role);
        
        userDataBuilder.setFriendsList(null);
        MasterPlatformSubUserInfo subInfo = userDataBuilder.build();
        this.sdk.submitUserInfo(this, MasterGameAction.CREATE_ROLE, subInfo);
    }

    private void ExitGame() {
        this.sdk.destroySDK(this);
        this.finish();
        // System.exit(0) ends the process after the SDK is torn down and the activity finished, so
        // no later code in this thread runs.
        System.exit(0);
    }

    public void exKeyBack() {
        // If the SDK supplies its own quit UI it is used; otherwise a local confirm dialog
        // appears. Both confirm paths end in ExitGame, and both cancel paths do nothing.
        if (this.sdk.hadPlatformQuitUI()) {
            this.sdk.quit(this, new MasterQuitCallBack() {
                public void quit() {
                    LJCocos2dxActivity.this.ExitGame();
                }

                public void cancel() {
                }
            });
        } else {
            new AlertDialog.Builder(this).setTitle("确认退出游戏？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    LJCocos2dxActivity.this.ExitGame();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }

    }

    /**
     * Initialised when the activity object is constructed, before onCreate, so it already exists
     * when login or login2 passes it.
     */
    private MasterCallBack<MasterGotUserInfo> loginCallBack = new MasterCallBack<MasterGotUserInfo>() {
        public void onSuccess(MasterGotUserInfo result) {
            LJCocos2dxActivity.this.doLoginSuccessLogic(result);
        }

        public void onFailed(MasterErrorInfo errorInfo) {
            // Only the error code -1000103 is forwarded to native code; any other code produces no
            // callback at all.
            switch(errorInfo.getErrorCode()) {
                case -1000103:
                    LJCocos2dxActivity.this.OnMainThreadLoginFailed(errorInfo.getErrorMsg());
                default:
            }
        }
    };
}

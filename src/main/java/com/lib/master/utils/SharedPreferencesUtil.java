/*
 * Caches role and account data for a page in a private preferences file named by methodName.
 * saveDate writes the action, a MasterPlatformSubUserInfo's role, guild, zone and profession
 * fields, and two MasterConfig flags. getSaveData reads them back into a MasterSaveData.
 * deleteSubmitedUserinfo empties the numbered "submitUserInfo" files up to the count held in
 * MasterApplication. The key strings must match between the save and read paths.
 */
package com.lib.master.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.master.model.MasterSaveData;
import com.lib.master.sdk.MasterApplication;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterConfig;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.master.utils.LogUtil;

/**
 * 缓存页面传过来的数据
 *
 */
public class SharedPreferencesUtil {
    public static void saveDate(Context context, String methodName, int id, MasterGameAction action, MasterPlatformSubUserInfo userInfo, MasterConfig masterConfig) {
        // An empty name shows a toast and stores nothing.
        if(TextUtils.isEmpty(methodName)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        SharedPreferences sharePreferenced = context.getSharedPreferences(methodName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferenced.edit();

        editor.putString("method", methodName);
        // action, userInfo and masterConfig are used without null checks, so a null for any of
        // them throws NullPointerException and nothing is committed.
        editor.putString("action", action.toString());
        editor.putInt("count", id);

        editor.putInt("professionId", userInfo.getProfessionId());
        editor.putString("profession", userInfo.getProfession());

        editor.putString("guildName", userInfo.getGuildName());
        editor.putInt("guildId", userInfo.getGuildId());
        editor.putInt("guildTitleId", userInfo.getGuildTitleId());
        editor.putString("guildTitleName", userInfo.getGuildTitleName());

        editor.putString("gender", userInfo.getGender());
        editor.putString("userId", userInfo.getUserId());
        editor.putString("roleName", userInfo.getRoleName());
        editor.putString("roleId", userInfo.getRoleId());
        editor.putString("gameLevel", userInfo.getGameLevel());
        // zoneId is stored as an int here, so it must be read with getInt. Reading an int key with
        // getString throws ClassCastException.
        editor.putInt("zoneId", userInfo.getZoneId());
        editor.putString("zoneName", userInfo.getZoneName());
        editor.putLong("roleCTime", userInfo.getRoleCTime());
        editor.putString("vipLevel", userInfo.getVipLevel());
        // The friend list is stored as the single string returned by buildQihoo360FriendList.
        editor.putString("friend", userInfo.buildQihoo360FriendList());
        editor.putBoolean("screen", masterConfig.isLandscape());
        editor.putBoolean("debug", masterConfig.isDebug());

        // commit writes on the calling thread before returning.
        editor.commit();
        LogUtil.e("提交数据成功：" + editor.commit());
    }

    /**
     * 界面读取数据
     *
     * @param context
     * @param methodName
     */
    public static MasterSaveData getSaveData(Context context, String methodName) {
        if(TextUtils.isEmpty(methodName)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return null;
        }
        MasterSaveData masterData = new MasterSaveData();
        SharedPreferences sharedData = context.getSharedPreferences(methodName, Context.MODE_PRIVATE);
        // action comes back as the saved toString text, not as a MasterGameAction.
        masterData.setAction(sharedData.getString("action", null));
        masterData.setCount(sharedData.getInt("count", -1));

        masterData.setProfessionId(sharedData.getInt("professionId", -1));
        masterData.setProfession(sharedData.getString("profession", null));

        masterData.setGuildName(sharedData.getString("guildName", null));
        masterData.setGuildId(sharedData.getInt("guildId", -1));
        masterData.setGuildTitleId(sharedData.getInt("guildTitleId", -1));
        masterData.setGuildTitleName(sharedData.getString("guildTitleName", null));

        masterData.setGender(sharedData.getString("gender", null));
        masterData.setUserId(sharedData.getString("userId", null));
        masterData.setRoleName(sharedData.getString("roleName", null));
        // Missing keys read as -1 for numbers and null for strings. The two booleans default to
        // true, so a file that was never saved reads as landscape and debug.
        masterData.setRoleCTime(sharedData.getLong("roleCTime", -1));
        masterData.setRoleId(sharedData.getString("roleId", null));
        masterData.setGameLevel(sharedData.getString("gameLevel", null));
        masterData.setZoneId(sharedData.getInt("zoneId", -1));
        masterData.setZoneName(sharedData.getString("zoneName", null));
        masterData.setVipLevel(sharedData.getString("vipLevel", null));
        masterData.setFriend(sharedData.getString("friend", null));
        masterData.setMethod(sharedData.getString("method", null));
        masterData.setScreen(sharedData.getBoolean("screen", true));
        masterData.setDebug(sharedData.getBoolean("debug", true));
        LogUtil.e("提取数据：" + masterData.toString());

        return masterData;
    }

    /**
     * 删除用户信息
     * @param context
     */
    public static void deleteSubmitedUserinfo(Context context) {
        // The loop runs for i from 1 through MasterApplication.count inclusive. With count 3 it
        // clears submitUserInfo1, submitUserInfo2 and submitUserInfo3. With count 0 or less it
        // clears nothing, and files numbered above count are left untouched.
        for(int i = 1; i <= MasterApplication.count; i++) {
            SharedPreferences preferences = context.getSharedPreferences("submitUserInfo" + i, Context.MODE_PRIVATE);
            // clear removes every key but keeps the file; commit writes the change on the calling
            // thread.
            preferences.edit().clear().commit();
        }
    }
}

/*
 * Caches one payment request in a private SharedPreferences file named after methodName, and later
 * rebuilds it as a MasterCpPayData. savePayDate flattens the CP user info's role fields and the
 * order fields into flat keys. getPayData reads the same keys back from the file of the same name.
 * The two methods share only the file name and the key strings, so a key renamed in one must be
 * renamed in the other.
 */
package com.lib.master.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.master.model.MasterCpPayData;
import com.master.model.pay.MasterCpPayInfo;
import com.master.utils.LogUtil;

/**
 * 缓存页面传过来的支付数据
 *
 */
public class SavePayDataUtil {
    public static void savePayDate(Context context, String methodName, int id, MasterCpPayInfo masterCpPayInfo) {
        // A null or empty method name cannot name a file, so the user gets a toast and nothing is
        // written.
        if(TextUtils.isEmpty(methodName)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // Each distinct methodName gets its own file, so a save never touches data saved under
        // another name. Saving again under the same name overwrites every key below.
        SharedPreferences sharePreferenced = context.getSharedPreferences(methodName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferenced.edit();

        // 角色信息
        editor.putString("method", methodName);
        // masterCpPayInfo and its CP user info are dereferenced without checks, so a null for
        // either throws NullPointerException before anything is committed.
        editor.putString("roleName", masterCpPayInfo.getCpUserInfo().getRoleName());
        editor.putString("roleId", masterCpPayInfo.getCpUserInfo().getRoleId());
        // The "count" key holds the id argument, not the product count; the product count is
        // stored under "productCount".
        editor.putInt("count", id);
        editor.putString("userId", masterCpPayInfo.getCpUserInfo().getUserId());
        editor.putString("gameLevel", masterCpPayInfo.getCpUserInfo().getGameLevel());
        editor.putString("vipLevel", masterCpPayInfo.getCpUserInfo().getVipLevel());
        editor.putString("balance", masterCpPayInfo.getCpUserInfo().getBalance());
        // 订单信息
        editor.putString("tradeId", masterCpPayInfo.getTradeId());
        editor.putString("developerUrl", masterCpPayInfo.getDeveloperUrl());
        editor.putString("amount", masterCpPayInfo.getAmount());
        editor.putInt("ratio", masterCpPayInfo.getRatio());
        editor.putString("productName", masterCpPayInfo.getProductName());
        editor.putString("productId", masterCpPayInfo.getProductId());
        editor.putString("appName", masterCpPayInfo.getAppName());
        editor.putString("zoneId", masterCpPayInfo.getZoneId());
        editor.putString("zoneName", masterCpPayInfo.getZoneName());
        editor.putString("terminalId", masterCpPayInfo.getTerminalId());
        editor.putString("productNameNoCount", masterCpPayInfo.getProductNameNoCount());
        editor.putInt("productCount", masterCpPayInfo.getCount());
        editor.putString("extraData", masterCpPayInfo.getExtraData());

        // commit writes on the calling thread and returns whether the write reached disk.
        editor.commit();
        LogUtil.e("提交数据成功：" + editor.commit());
    }

    /**
     * 界面读取数据
     *
     * @param context
     * @param methodName
     */
    public static MasterCpPayData getPayData(Context context, String methodName) {
        // The empty-name rule matches the save path, but here the caller receives null and must
        // check for it.
        if(TextUtils.isEmpty(methodName)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return null;
        }
        MasterCpPayData masterData = new MasterCpPayData();
        // A name that was never saved still gives a file with no keys, so every field below falls
        // back to its default.
        SharedPreferences sharedData = context.getSharedPreferences(methodName, Context.MODE_PRIVATE);
        masterData.setMethod(sharedData.getString("method", null));
        masterData.setVipLevel(sharedData.getString("vipLevel", null));
        masterData.setAmount(sharedData.getString("amount", null));
        masterData.setAppName(sharedData.getString("appName", null));
        masterData.setBalance(sharedData.getString("balance", null));
        masterData.setZoneName(sharedData.getString("zoneName", null));
        masterData.setZoneId(sharedData.getString("zoneId", null));
        masterData.setTradeId(sharedData.getString("tradeId", null));
        masterData.setUserId(sharedData.getString("userId", null));
        masterData.setTerminalId(sharedData.getString("terminalId", null));
        masterData.setRoleName(sharedData.getString("roleName", null));
        masterData.setRoleId(sharedData.getString("roleId", null));
        // Missing integer keys read as -1 and missing strings as null, so -1 in ratio, count or
        // productCount means the value was never saved.
        masterData.setRatio(sharedData.getInt("ratio", -1));
        masterData.setProductName(sharedData.getString("productName", null));
        masterData.setProductId(sharedData.getString("productId", null));
        masterData.setExtraData(sharedData.getString("extraData", null));
        masterData.setDeveloperUrl(sharedData.getString("developerUrl", null));
        masterData.setAppName(sharedData.getString("appName", null));
        masterData.setCount(sharedData.getInt("count", -1));
        masterData.setGameLevel(sharedData.getString("gameLevel", null));
        masterData.setProductNameNoCount(sharedData.getString("productNameNoCount", null));
        masterData.setProductCount(sharedData.getInt("productCount", -1));

        LogUtil.e("支付提取数据：" + masterData.toString());
        return masterData;
    }
}

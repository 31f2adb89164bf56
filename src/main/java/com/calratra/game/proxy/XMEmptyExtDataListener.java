/*
 * Accepts extension data and only logs it under the tag XM; nothing is stored or forwarded.
 */
package com.calratra.game.proxy;

import android.app.Activity;
import android.util.Log;

/**
 * 渠道不需要扩展数据时使用: 只记录日志
 */
public class XMEmptyExtDataListener implements XMExtDataListener {
    @Override
    public void setExtData(Activity activity, String ext) {
        Log.i("XM", "ext data not used by this channel: " + ext);
    }
}

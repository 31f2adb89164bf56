/*
 * Receives a text extension payload together with the current Activity.
 */
package com.calratra.game.proxy;

import android.app.Activity;

/**
 * 扩展数据的接收者
 */
public interface XMExtDataListener {
    void setExtData(Activity activity, String ext);
}

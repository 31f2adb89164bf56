/*
 * Keeps one eagerly created instance holding a dev flag that starts false.
 */
package com.calratra.game.proxy;

import android.util.Log;

/**
 * 当前使用的服务器环境
 */
public class XMEnvironment {

    private static final XMEnvironment instance = new XMEnvironment();
    private boolean dev = false;

    public static XMEnvironment getInstance() {
        return instance;
    }

    /**
     * One-way switch: nothing in the class sets the flag back to false.
     */
    public void setToDevEnvironment() {
        dev = true;
        Log.i("XM", "environment dev=" + dev);
    }
}

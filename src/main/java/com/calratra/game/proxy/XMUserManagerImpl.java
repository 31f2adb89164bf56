/*
 * Singleton user manager that records the caller's custom params, holds one logout listener and
 * clears the shared Var.user on logout. login only stores the params. onProxyLogOut notifies the
 * listener with whatever params the last login or logout call stored.
 */
package com.calratra.game.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

public class XMUserManagerImpl implements XMUserManager {

	private static XMUserManagerImpl instance;
	private XMActivityStubImpl stub;
	private XMUserListener listener;
	private Object customParams;

	private XMUserManagerImpl(XMActivityStubImpl stub) {
		this.stub = stub;
	}

	/**
	 * Double-checked locking on XMUserManager.class; the stub from the first call is kept and
	 * stubs passed later are ignored.
	 */
	public static XMUserManagerImpl getInstance(XMActivityStubImpl stub) {
		if (instance == null) {
			synchronized (XMUserManager.class) {
				if (instance == null) {
					instance = new XMUserManagerImpl(stub);
				}
			}
		}
		return instance;
	}

    @SuppressLint("NewApi")
	@Override
	public void login(Activity context, String serverId, Object customParams) {
		// Only records the params for a later onProxyLogOut; no login happens here.
		this.customParams = customParams;
    }

	@Override
	public void logout(Activity context, String serverId, Object customParams) {
		this.customParams = customParams;
		// The listener is notified before Var.user is cleared.
		if (listener != null)
			listener.onLogout(customParams);
		Var.user = null;
		Log.i("XM","doLogout ...");
	}

    @Override
    public void setUserListener(Activity context, XMUserListener listener) {
        this.listener = listener;
    }
    
    /**
     * @Description: 可能不是由回调触发，主动触发登出接口，与上层登出逻辑统一
     */
    public void onProxyLogOut() {
        // Passes the params from the most recent login or logout call, or null if neither has run.
        if (listener != null)
            listener.onLogout(customParams);
    }
}

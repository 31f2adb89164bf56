/*
 * Registers itself in a static field on creation for global access.
 */
package com.calratra.game.proxy;

import com.lib.master.sdk.MasterApplication;

public class XMApplication extends MasterApplication {

	public static XMApplication applicationInstance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		
		applicationInstance = this;
	}
}

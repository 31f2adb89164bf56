/*
 * Plain settings holder whose flags both default to false, so a bare new MasterConfig is neither
 * landscape nor debug.
 */
package com.master.model;

/**
 * 游戏配置信息
 */
public class MasterConfig {
	/** 是否横屏 **/
	private boolean landscape;
	/** 是否测试环境 **/
	private boolean debug;

	public boolean isLandscape() {
		return landscape;
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}

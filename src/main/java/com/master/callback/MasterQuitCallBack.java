/*
 * Outcome of the quit prompt: QuitHelper calls quit on confirm and cancel on the negative button.
 */
package com.master.callback;

/**
 * 退出游戏的回调
 */
public interface MasterQuitCallBack {
	void quit();

	void cancel();
}

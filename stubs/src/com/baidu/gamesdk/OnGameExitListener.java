package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu game SDK's exit listener (the SDK is not rebuilt here).
 */
public interface OnGameExitListener {
    void onGameExit();
}

package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu game SDK's result callback (the SDK is not rebuilt here).
 */
public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}

package com.ixnoren.qmdlh.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

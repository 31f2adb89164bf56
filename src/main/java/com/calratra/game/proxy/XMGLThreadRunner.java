/*
 * Implementations receive a Runnable and decide when and where it runs.
 */
package com.calratra.game.proxy;

/**
 * 把任务交给游戏的GL线程
 */
public interface XMGLThreadRunner {
    void runOnGLThread(Runnable pRunnable);
}

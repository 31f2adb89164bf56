package org.cocos2dx.herosgame;

import com.calratra.game.proxy.LJCocos2dxActivity;

/**
 * 游戏主Activity, SDK与生命周期由LJCocos2dxActivity接入
 */
public class Herosgame extends LJCocos2dxActivity {
}

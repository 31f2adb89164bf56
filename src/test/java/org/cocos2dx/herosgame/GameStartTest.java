package org.cocos2dx.herosgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calratra.game.proxy.GameProxyNativeStub;
import com.lib.master.sdk.MasterSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppTestRunner.class)
public class GameStartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.ensureServer();
        AppTestSupport.newProcess();
    }

    @Test
    public void gameStartInitsSdkAndPreparesNativeSide() throws Exception {
        AppTestSupport.launch();
        ShadowLog.clear();
        ActivityController<Herosgame> controller = Robolectric.buildActivity(Herosgame.class).setup();
        AppTestSupport.settle();
        assertTrue(AppTestSupport.log("libMaster").stream().anyMatch(m -> m.endsWith("初始化成功")));
        assertNotNull(MasterSDK.getInstance().switchCallback);
        assertEquals("prepared " + GameProxyNativeStub.getInstance(), AppTestSupport.log("JniHelper").get(0));
        assertTrue(AppTestSupport.log("XM").contains("stub applicationInit " + controller.get()));

        ShadowLog.clear();
        controller.pause();
        assertTrue(AppTestSupport.log("BDGameSDK").contains("onPause"));
        assertTrue(AppTestSupport.log("XM").contains("stub onPause " + controller.get()));
        assertTrue(AppTestSupport.log("libMaster").stream().anyMatch(m -> m.endsWith("==========onPause==========")));
    }
}

/*
 * Creates the proxy lazily on the first call and returns that same object on every later call. The
 * static field is only read or written inside the synchronized getInstance, so two threads making
 * the first call at the same time still build a single instance.
 */
package com.calratra.game.proxy;

/**
 * 游戏代理的入口: 进程内唯一的CommonGameProxy
 */
public class GameProxy {

    private static CommonGameProxy instance;

    /**
     * The first call builds the proxy with the login, charge and lifecycle implementations and
     * hands it the user manager bound to the same lifecycle stub.
     */
    public static synchronized XinMeiGameProxy getInstance() {
        if (instance == null) {
            XMActivityStubImpl stub = new XMActivityStubImpl();
            instance = new CommonGameProxy(new XMLoginerImpl(), new XMChargerImpl(), stub);
            instance.setXMUserManager(XMUserManagerImpl.getInstance(stub));
        }
        return instance;
    }
}

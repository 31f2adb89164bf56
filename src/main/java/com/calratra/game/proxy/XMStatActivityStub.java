package com.calratra.game.proxy;

/**
 * 默认的生命周期回调: 与XMActivityStubImpl一样只做统计记录
 */
public class XMStatActivityStub extends XMActivityStubImpl {
}

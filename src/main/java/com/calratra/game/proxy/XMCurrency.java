/*
 * Describes a game currency for display; toString shows the name with the unit price in fen, e.g.
 * Gold, coin and 100 fen give Gold(100分/coin).
 */
package com.calratra.game.proxy;

/**
 * 游戏货币: 名称、单位和一个单位对应的人民币
 */
public class XMCurrency {

    private final String name;
    private final String unit;
    private final XMMoney unitPrice;

    public XMCurrency(String name, String unit, XMMoney unitPrice) {
        this.name = name;
        this.unit = unit;
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        return name + "(" + unitPrice.valueOfRMBFen() + "分/" + unit + ")";
    }
}

/*
 * Stores an amount only in fen; the yuan factory multiplies by 100, so 1.5 yuan becomes 150.0 fen
 * and keeps the input's scale.
 */
package com.calratra.game.proxy;

import java.math.BigDecimal;

/**
 * 人民币金额, 以分保存
 */
public class XMMoney {

    private final BigDecimal fen;

    private XMMoney(BigDecimal fen) {
        this.fen = fen;
    }

    public static XMMoney createFromRMBYuan(BigDecimal yuan) {
        return new XMMoney(yuan.multiply(new BigDecimal(100)));
    }

    public static XMMoney createFromRMBFen(BigDecimal fen) {
        return new XMMoney(fen);
    }

    public BigDecimal valueOfRMBFen() {
        return fen;
    }
}

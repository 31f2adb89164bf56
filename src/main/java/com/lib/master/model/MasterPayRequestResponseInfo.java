/*
 * Serializable holder for three independent strings: an SMS confirmation value, a unified
 * settlement trade ID and extra parameters the request needs. The getters and setters do no
 * checks, so any field may stay null.
 */
package com.lib.master.model;

import java.io.Serializable;

public class MasterPayRequestResponseInfo implements Serializable {
    private String smsConfirm;
    /**
     * 统一结算ID
     */
    private String tradeId;

    /**
     * 其他参数需求
     */
    private String otherParamsNeed;

    public String getSmsConfirm() {
        return smsConfirm;
    }

    public void setSmsConfirm(String smsConfirm) {
        this.smsConfirm = smsConfirm;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getOtherParamsNeed() {
        return otherParamsNeed;
    }

    public void setOtherParamsNeed(String otherParamsNeed) {
        this.otherParamsNeed = otherParamsNeed;
    }
}

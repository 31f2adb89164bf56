/*
 * Plain mutable holder for a pay confirmation result; all three fields are strings, so the error
 * code must be compared as text, not as a number.
 */
package com.lib.master.model;

/**
 * 确认支付的结果: errorCode为"0"时支付成功
 */
public class MasterPayEnterInfo {
    private String errorCode;
    private String errorMsg;
    private String tradeId;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}

/*
 * Order returned by the server, filled by MasterGotPayOrderTask from order_id, amount and trade_id
 * in that argument order; all three stay strings and never change.
 */
package com.master.model.pay;

/**
 * 平台服务器生成的订单
 */
public class MasterGotPayInfo {
	/** 平台订单号 **/
	private String appgameOrderId;
	/** 金额, 整数元 **/
	private String amount;
	/** 统一结算ID **/
	private String tradeId;

	public MasterGotPayInfo(String appgameOrderId, String amount, String tradeId) {
		this.appgameOrderId = appgameOrderId;
		this.amount = amount;
		this.tradeId = tradeId;
	}

	public String getAppgameOrderId() {
		return appgameOrderId;
	}

	public String getAmount() {
		return amount;
	}

	public String getTradeId() {
		return tradeId;
	}
}

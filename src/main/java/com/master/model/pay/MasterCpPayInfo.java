/*
 * Immutable payment request from the game, assembled with the nested Builder. MasterPayChannel
 * reads most of its values into the order request. Fields that were never set stay null, or 0 for
 * count and ratio. It is Serializable, and so is its user info type, so the whole object can be
 * written out.
 */
package com.master.model.pay;

import com.master.model.user.MasterCpUserInfo;

import java.io.Serializable;

/**
 * 游戏传入的支付信息
 */
public class MasterCpPayInfo implements Serializable {
	/**
	 * May be null, in which case MasterPayChannel sends no role_id, role_name or user_id.
	 */
	private MasterCpUserInfo cpUserInfo;
	/** 游戏订单号 **/
	private String tradeId;
	/** 支付结果通知地址 **/
	private String developerUrl;
	/** 金额, 单位元 **/
	private String amount;
	/**
	 * Number of items, which MasterPayChannel sends as text; it is 0 when setCount was never
	 * called.
	 */
	private int count;
	/** 兑换比例 **/
	private int ratio;
	/** 商品名称, 数量+名称, 如60钻石 **/
	private String productName;
	/** 不含数量的商品名称, 如钻石 **/
	private String productNameNoCount;
	private String productId;
	private String appName;
	private String zoneId;
	private String zoneName;
	private String terminalId;
	private String extraData;

	/**
	 * Copies every builder field once, so later setter calls on the builder do not change this
	 * object, although the user info reference itself is shared.
	 */
	private MasterCpPayInfo(Builder builder) {
		cpUserInfo = builder.cpUserInfo;
		tradeId = builder.tradeId;
		developerUrl = builder.developerUrl;
		amount = builder.amount;
		count = builder.count;
		ratio = builder.ratio;
		productName = builder.productName;
		productNameNoCount = builder.productNameNoCount;
		productId = builder.productId;
		appName = builder.appName;
		zoneId = builder.zoneId;
		zoneName = builder.zoneName;
		terminalId = builder.terminalId;
		extraData = builder.extraData;
	}

	public MasterCpUserInfo getCpUserInfo() {
		return cpUserInfo;
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getDeveloperUrl() {
		return developerUrl;
	}

	public String getAmount() {
		return amount;
	}

	public int getCount() {
		return count;
	}

	public int getRatio() {
		return ratio;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductNameNoCount() {
		return productNameNoCount;
	}

	public String getProductId() {
		return productId;
	}

	public String getAppName() {
		return appName;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getExtraData() {
		return extraData;
	}

	/**
	 * Each setter stores its value and returns the same builder for chaining. Nothing is checked,
	 * and a later call to the same setter overwrites the earlier value.
	 */
	public static class Builder {
		private MasterCpUserInfo cpUserInfo;
		private String tradeId;
		private String developerUrl;
		private String amount;
		private int count;
		private int ratio;
		private String productName;
		private String productNameNoCount;
		private String productId;
		private String appName;
		private String zoneId;
		private String zoneName;
		private String terminalId;
		private String extraData;

		public Builder setCpUserInfo(MasterCpUserInfo cpUserInfo) {
			this.cpUserInfo = cpUserInfo;
			return this;
		}

		public Builder setTradeId(String tradeId) {
			this.tradeId = tradeId;
			return this;
		}

		public Builder setDeveloperUrl(String developerUrl) {
			this.developerUrl = developerUrl;
			return this;
		}

		public Builder setAmount(String amount) {
			this.amount = amount;
			return this;
		}

		public Builder setCount(int count) {
			this.count = count;
			return this;
		}

		public Builder setRatio(int ratio) {
			this.ratio = ratio;
			return this;
		}

		public Builder setProductName(String productName) {
			this.productName = productName;
			return this;
		}

		public Builder setProductNameNoCount(String productNameNoCount) {
			this.productNameNoCount = productNameNoCount;
			return this;
		}

		public Builder setProductId(String productId) {
			this.productId = productId;
			return this;
		}

		public Builder setAppName(String appName) {
			this.appName = appName;
			return this;
		}

		public Builder setZoneId(String zoneId) {
			this.zoneId = zoneId;
			return this;
		}

		public Builder setZoneName(String zoneName) {
			this.zoneName = zoneName;
			return this;
		}

		public Builder setTerminalId(String terminalId) {
			this.terminalId = terminalId;
			return this;
		}

		public Builder setExtraData(String extraData) {
			this.extraData = extraData;
			return this;
		}

		/**
		 * May be called more than once; each call makes a new object from the values set so far,
		 * so setAmount("6") followed by two builds gives two objects that both have amount 6.
		 */
		public MasterCpPayInfo build() {
			return new MasterCpPayInfo(this);
		}
	}
}

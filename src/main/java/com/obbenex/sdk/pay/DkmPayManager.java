/*
 * Holds the message flags for Alipay SDK results and the enum of payment channel types.
 */
package com.obbenex.sdk.pay;

public class DkmPayManager {

	public static final int ALIPAY_SDK_PAY_FLAG = 1;
	public static final int ALIPAY_SDK_CHECK_FLAG = 2;

	public static enum PayType {
		Alipay, UnionPay, Alipay_Web, Tele_Card, Tame_Card, Tenpay, UNKOWN,
	}
}

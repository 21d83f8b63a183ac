/*
 * Pairs the base result's code and message with the DkmPayInfo of a payment, which getUserInfo
 * returns unchanged.
 */
package com.obbenex.sdk.result;

import com.obbenex.sdk.bean.DkmPayInfo;

/**
 * 支付结果
 */
public class DkmPayResult extends DkmBaseResult {

	public DkmPayResult(int code, String msg, DkmPayInfo info) {
		super(code, msg);
		this.payInfo = info;
	}

	/**
	 * 获取支付信息
	 * 
	 * @return
	 */
	public DkmPayInfo getUserInfo() {
		return payInfo;
	}

	private DkmPayInfo payInfo;
}

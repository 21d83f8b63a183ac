package com.obbenex.sdk;

import android.text.TextUtils;

public class DKMResultCode {

	/**
	 * The message shown for a failed request: the server's own message, or the code when the
	 * server sent none.
	 */
	public static String getMsgByResultCode(int code, String msg) {
		return TextUtils.isEmpty(msg) ? "请求失败(" + code + ")" : msg;
	}
}

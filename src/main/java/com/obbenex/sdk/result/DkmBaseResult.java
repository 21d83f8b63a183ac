package com.obbenex.sdk.result;

/**
 * A result code, 0 for success, and its message.
 */
public class DkmBaseResult {

	private int code;
	private String msg;

	public DkmBaseResult(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}
}

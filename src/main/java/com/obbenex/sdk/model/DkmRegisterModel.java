package com.obbenex.sdk.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obbenex.sdk.DKMConfigManager;
import com.obbenex.sdk.util.HttpParamsUtil;

import org.json.JSONObject;

/**
 * Account-name checks and registration. The callbacks are called only on success; a failure ends
 * in a toast.
 */
public class DkmRegisterModel {

	public static interface DkmCheckCallback {
		public void onSuccess(String strName);
	}

	public static interface DkmRegisterCallBack {
		public void onSuccess(boolean isMobile, String pwd);
	}

	/** Succeeds when the name is not registered yet. */
	public static void checkRegisterName(Context context, final String name, final DkmCheckCallback callback) {
		RequestParams params = HttpParamsUtil.creatNewParams(context, "checkname");
		params.put("uname", name);
		new AsyncHttpClient().post(DKMConfigManager.getHost(), params, new DkmHttpHandler(context, "检查帐号") {
			@Override
			protected void onResult(JSONObject reply) {
				callback.onSuccess(name);
			}
		});
	}

	/** A mobile registration needs the code that was sent to that phone; a regular one sends "". */
	public static void registerDKM(Context context, String name, final String pwd, String code, final boolean isMobile,
			final DkmRegisterCallBack callBack) {
		RequestParams params = HttpParamsUtil.creatNewParams(context, "register");
		params.put("uname", name);
		params.put("pwd", pwd);
		params.put("code", code);
		params.put("ismobile", isMobile ? "1" : "0");
		new AsyncHttpClient().post(DKMConfigManager.getHost(), params, new DkmHttpHandler(context, "注册中") {
			@Override
			protected void onResult(JSONObject reply) {
				callBack.onSuccess(isMobile, pwd);
			}
		});
	}
}

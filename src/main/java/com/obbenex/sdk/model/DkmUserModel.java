package com.obbenex.sdk.model;

import android.app.Activity;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.util.AppUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obbenex.sdk.DKMConfigManager;
import com.obbenex.sdk.activity.DkmuserBaseActivity;
import com.obbenex.sdk.bean.DkmUserInfo;
import com.obbenex.sdk.util.HttpParamsUtil;
import com.obbenex.sdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user: login, password change, and the user that the host's AppUtil gives too.
 */
public class DkmUserModel {

	private static DkmUserInfo user;

	public static DkmUserInfo getUser() {
		return user;
	}

	/** Keeps the logged-in user, or forgets it with null, here and in the host. */
	public static void setUser(DkmUserInfo userInfo) {
		user = userInfo;
		AppUtil.setUserData(userInfo);
	}

	/**
	 * On success the user is kept, the host learns its uid and account, and the SDK's open screens
	 * close.
	 */
	public static void login(final Activity activity, final String name, final String pwd, boolean isPhone) {
		RequestParams params = HttpParamsUtil.creatNewParams(activity, "login");
		params.put("uname", name);
		params.put("pwd", pwd);
		params.put("isphone", isPhone ? "1" : "0");
		new AsyncHttpClient().post(DKMConfigManager.getHost(), params, new DkmHttpHandler(activity, "登录中") {
			@Override
			protected void onResult(JSONObject reply) throws JSONException {
				JSONObject data = reply.getJSONObject("data");
				setUser(new DkmUserInfo(data.getString("uid"), data.getString("uname"), pwd));
				AkSDKConfig.sUid = user.getUserUid();
				AkSDKConfig.sAccount = user.getUserName();
				ToastUtil.showToast(activity, "登录成功");
				DkmuserBaseActivity.closeAllActivity(activity);
			}
		});
	}

	/** Changes the logged-in user's password on the server, then closes the calling screen. */
	public static void modifyPassword(final Activity activity, String oldPwd, final String newPwd) {
		if (user == null) {
			ToastUtil.showToast(activity, "用户未登录");
			return;
		}
		RequestParams params = HttpParamsUtil.creatNewParams(activity, "modifypwd");
		params.put("uname", user.getUserName());
		params.put("oldpwd", oldPwd);
		params.put("newpwd", newPwd);
		new AsyncHttpClient().post(DKMConfigManager.getHost(), params, new DkmHttpHandler(activity, "修改密码") {
			@Override
			protected void onResult(JSONObject reply) {
				setUser(new DkmUserInfo(user.getUserUid(), user.getUserName(), newPwd));
				ToastUtil.showToast(activity, "修改成功");
				activity.finish();
			}
		});
	}
}

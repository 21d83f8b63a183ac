/*
 * Gives the host one shared entry point to the SDK's user state, backed by the static user that
 * DkmUserModel keeps.
 */
package com.obbenex.sdk;

import android.app.Activity;

import com.obbenex.sdk.bean.DkmUserInfo;
import com.obbenex.sdk.listener.DkmCallBack;
import com.obbenex.sdk.model.DkmUserModel;
import com.obbenex.sdk.result.DkmBaseResult;

public class DKMPlatform {

	private static final DKMPlatform INSTANCE = new DKMPlatform();

	public static DKMPlatform getInstance() {
		return INSTANCE;
	}

	/** The logged-in user, or null. */
	public DkmUserInfo getUserData() {
		return DkmUserModel.getUser();
	}

	/** Forgets the logged-in user and answers code 0. */
	public void logout(Activity activity, DkmCallBack<DkmBaseResult> callBack) {
		DkmUserModel.setUser(null);
		// Logout sends no request and calls the callback before it returns, so callBack must not
		// be null.
		callBack.onCallback(new DkmBaseResult(0, "注销成功"));
	}
}

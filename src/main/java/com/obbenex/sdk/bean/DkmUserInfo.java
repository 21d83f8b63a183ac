package com.obbenex.sdk.bean;

import cc.dkmproxy.framework.util.UserData;

/**
 * The logged-in user, as the host framework knows it.
 */
public class DkmUserInfo extends UserData {

	public DkmUserInfo(String uid, String userName, String password) {
		super(uid, userName, password);
	}
}

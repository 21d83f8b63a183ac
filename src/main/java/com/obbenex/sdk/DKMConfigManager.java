package com.obbenex.sdk;

import cc.dkmproxy.framework.util.PlatformConfig;

/**
 * SDK settings. The account server and the channel come from the host's settings.
 */
public class DKMConfigManager {

	public static boolean isDebug = false;

	/** Text colour of the customer-service question rows. */
	public static int CX_COLOR = 0xFF333333;

	public static String DEVICE_NO = "";

	/** The account server's address, from the host setting DKM_HOST. */
	public static String getHost() {
		return PlatformConfig.getInstance().getData("DKM_HOST", "http://localhost:8080/");
	}

	public static String getCHANNEL_TYPE() {
		return PlatformConfig.getInstance().getData("AK_CHANNEL_TYPE", "1");
	}

	/** The user agreement's address, from the host setting DKM_AGREEMENT_URL; empty when unset. */
	public static String getRegisterAgreementUrl() {
		return PlatformConfig.getInstance().getData("DKM_AGREEMENT_URL", "");
	}
}

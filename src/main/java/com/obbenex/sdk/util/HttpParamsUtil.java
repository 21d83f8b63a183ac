/*
 * Builds the common parameters sent with SDK requests and reads the device and network facts they
 * contain. creatNewParams combines the action name, a millisecond timestamp, game and channel ids
 * from configuration, and device data from DeviceUuidUtil and the connectivity service. getSign
 * makes an MD5 signature over the game id, a caller-supplied created value and a configured key;
 * that created value normally comes from getCreated. Further helpers read the app version, a
 * stored ad id and the phone number.
 */
package com.obbenex.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import cc.dkmproxy.framework.util.MD5Util;
import cc.dkmproxy.framework.util.PlatformConfig;

import com.obbenex.sdk.DKMConfigManager;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;

public class HttpParamsUtil {

	public static int SERVERID = 102;
	public static String CLIENTID = "YOUR_CLIENT_ID";
	public static String ADCODE = "0";

	/**
	 * Codes sent as "nettype"; getNetType maps the active connection onto them.
	 */
	private static final int NET_TYPE_UNKNOWN = 0;
	private static final int NET_TYPE_WIFI = 1;
	private static final int NET_TYPE_2G = 2;
	private static final int NET_TYPE_3G = 3;
	private static final int NET_TYPE_4G = 4;
	private static final int NET_TYPE_OTHER = 5;

	public static RequestParams creatNewParams(Context context, String act) {
		RequestParams params = new RequestParams();
		params.put("act", act);
		params.put("ts", "" + System.currentTimeMillis());
		params.put("gid", PlatformConfig.getInstance().getData("AK_GAMEID","erxx"));
		// A failure while reading the channel type is only printed, so the params are still
		// returned. "partner" is then missing too, because it comes after in the same block.
		try {
			params.put("cid", DKMConfigManager.getCHANNEL_TYPE());
			params.put("partner", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("clientip", getIp(context));
		params.put("type", "1");
		params.put("osver", "android" + Build.VERSION.RELEASE);
		params.put("sdkver", "1.0");
		params.put("nettype", "" + getNetType(context));
		params.put("mac", getMacAddress(context));
		params.put("imei", getDeviceUDID(context));
		params.put("deviceno", DKMConfigManager.DEVICE_NO);
		return params;
	}

	public static String getSign(String created) {
		// The signed text is "gameId=" plus the id, "&created=" plus created, then the key with no
		// separator; game id 7 and created "100" give "gameId=7&created=100" followed directly by
		// the key.
		String md5Sign = "gameId=" + PlatformConfig.getInstance().getData("AK_GAMEID", "") + "&created=" + created + PlatformConfig.getInstance().getData("AK_SECRECTKEY", "");
		return MD5Util.encode(md5Sign);
	}

	public static String getCreated() {
		// Seconds rather than milliseconds: 1,234,567 ms gives "1234".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	// 格式化日期 yyyyMMddHHmmss
	@SuppressLint("SimpleDateFormat")
	public static String formateTime() {

		long currTime = System.currentTimeMillis();
		// Yields 14 digits, year through second, in the device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return df.format(currTime);
	}

	public static String getDeviceUDID(Context ctx) {
		// The instance is obtained with the context before the static lookup; the string form of
		// the returned value is what creatNewParams sends as "imei".
		DeviceUuidUtil.getinstance(ctx);
		return DeviceUuidUtil.getDeviceUuid(ctx).toString();
	}

	public static String getVersionName(Context context) throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		return packInfo.versionName;
	}

	public static String getAdinfoId(Context ctx) {
		SharedPreferences sharedUser = ctx.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
		// Returns an empty string when no "adinfo_id" has been stored.
		return sharedUser.getString("adinfo_id", "");
	}

	public static String getMacAddress(Context context) {
		DeviceUuidUtil.getinstance(context);
		return DeviceUuidUtil.getMacAddress();
	}

	public static String getIp(Context context) {
		return DeviceUuidUtil.getinstance(context).getLocalIPAddress();
	}

	public static String getPhoneNumber(Context context) {
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Null when the telephony service is unavailable; getLine1Number may itself return null.
		return (tManager != null) ? tManager.getLine1Number() : null;
	}

	@SuppressLint("ServiceCast")
	public static int getNetType(Context ctx) {
		// This starting value is always replaced by one of the branches below.
		int netType = NET_TYPE_WIFI;
		ConnectivityManager connectionManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
		// No active network, as in airplane mode, gives 0.
		if (networkInfo == null) {
			netType = NET_TYPE_UNKNOWN;
		} else {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = NET_TYPE_WIFI;
			} else if (nType == ConnectivityManager.TYPE_MOBILE) {
				int nSubType = networkInfo.getSubtype();
				switch (nSubType) {
				case TelephonyManager.NETWORK_TYPE_LTE:
					netType = NET_TYPE_4G;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					netType = NET_TYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					netType = NET_TYPE_2G;
					break;
				// Subtypes not listed above fall back to the subtype name, so a name of
				// "TD-SCDMA", "WCDMA" or "CDMA2000" still counts as 3G; any other name gives 5.
				default:
					String subTypeName = networkInfo.getSubtypeName();
					if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA") || subTypeName.equalsIgnoreCase("CDMA2000")) {
						netType = NET_TYPE_3G;
					} else {
						netType = NET_TYPE_OTHER;
					}
					break;
				}
			} else {
				// Connections that are neither Wi-Fi nor mobile, such as Ethernet or Bluetooth,
				// report 5.
				netType = NET_TYPE_OTHER;
			}
		}
		return netType;
	}
}

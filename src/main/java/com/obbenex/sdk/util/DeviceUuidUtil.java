package com.obbenex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * The device's UUID, kept in shared preferences across runs, and its network addresses.
 */
public class DeviceUuidUtil {

	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";
	private static DeviceUuidUtil instance;

	public static synchronized DeviceUuidUtil getinstance(Context context) {
		if (instance == null) {
			instance = new DeviceUuidUtil();
		}
		return instance;
	}

	/** Made once, on the first call, and read back from then on. */
	public static synchronized UUID getDeviceUuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		return UUID.fromString(id);
	}

	/** The first hardware address of a network interface that is not loopback, or "". */
	public static String getMacAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (!ni.isLoopback() && mac != null && mac.length > 0) {
					StringBuilder builder = new StringBuilder();
					for (byte b : mac) {
						builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02x", b));
					}
					return builder.toString();
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}

	/** The first IPv4 address that is not loopback, or "". */
	public String getLocalIPAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}

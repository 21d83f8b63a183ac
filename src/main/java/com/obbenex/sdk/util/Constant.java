/*
 * Shared string keys for the device number, broadcast extras and file-copy markers; only the key
 * names are defined here.
 */
package com.obbenex.sdk.util;

public class Constant {
	public final static String DEVICENO = "deviceno";
	public final static String BROADCAST_BUNDLE = "bundle";
	public final static String BROADCAST_ACTION = "action";
	public final static String BROADCAST_PACKAGE = "package";
	public final static String COPY_FILE = "copy_file";
	public final static String IS_COPY_FILE = "is_copy_file";
	public final static String DEVICENO_FILE = "deviceno_file";
}

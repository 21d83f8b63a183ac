/*
 * Stand-in for the host framework's AkSDKConfig: the uid and account of the logged-in user.
 */
package cc.dkmproxy.framework;

public class AkSDKConfig {
    public static String sUid = "";
    public static String sAccount = "";
}

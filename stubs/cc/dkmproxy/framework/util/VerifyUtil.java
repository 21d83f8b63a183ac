/*
 * Stand-in for the host framework's VerifyUtil: an 11-digit mobile number starting with 1.
 */
package cc.dkmproxy.framework.util;

public class VerifyUtil {
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}

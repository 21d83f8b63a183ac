/*
 * Stand-in for the host framework's PlatformConfig: host settings, read here from Java system
 * properties (for example -DAK_GAMEID=100 or System.setProperty in a test).
 */
package cc.dkmproxy.framework.util;

public class PlatformConfig {
    private static final PlatformConfig INSTANCE = new PlatformConfig();

    public static PlatformConfig getInstance() {
        return INSTANCE;
    }

    public String getData(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}

/*
 * Stand-in for the host framework's AppUtil: the user data the host keeps, and local config files
 * under external storage.
 */
package cc.dkmproxy.framework.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppUtil {
    public static final String CONFIG_PATH = Environment.getExternalStorageDirectory().getPath() + "/dkmgame/config/";

    private static UserData sUserData;

    public static UserData getUserData() {
        return sUserData;
    }

    public static void setUserData(UserData userData) {
        sUserData = userData;
    }

    /** The content of the config file at path, or defaultValue when it cannot be read. */
    public static String getLocalConfigData(String path, String name, String defaultValue) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return defaultValue;
        }
    }
}

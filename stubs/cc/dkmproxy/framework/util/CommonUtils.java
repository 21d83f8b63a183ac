/*
 * Stand-in for the host framework's CommonUtils: dp to pixels at the screen's density.
 */
package cc.dkmproxy.framework.util;

import android.content.Context;

public class CommonUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

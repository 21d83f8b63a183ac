/*
 * Stand-in for the closed utdid library's StringUtils: null or empty.
 */
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}

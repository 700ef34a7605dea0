package util;

import unnamed.RemoteTask;
import unnamed.StringUtils;

/**
 * The helpers the detail tables import from util: text checks, number format and a background
 * start, as StringUtils has them.
 */
public final class Utils {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static String formatNumber(int decimals, double value) {
        return StringUtils.formatDecimal(decimals, value);
    }

    public static void startThread(RemoteTask task, String tag, String method) {
        StringUtils.runInBackground(task, tag, method);
    }
}

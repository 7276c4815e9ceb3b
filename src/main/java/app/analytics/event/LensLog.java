/*
 * Gates log calls by the static logLevel: error and warn need 1 or more, info needs 2 or more and
 * debug needs 3 or more. The default of 0 lets none through.
 */
package app.analytics.event;

import app.util.StringUtils;

public class LensLog {

    public static int logLevel;

    /**
     * Joins the thread name and the formatted text with "|". If String.format throws, for example
     * on a bad format string, it returns "".
     */
    public static String formatMessage(String string, Object... inserts) {
        String msg = "";

        try {
            msg = Thread.currentThread().getName()
                    + "|" + String.format(string, inserts);
        } catch (Exception ignored) {
        }

        return msg;
    }

    public static void info(String tag, String string, Object... inserts) {
        if (logLevel >= 2) {
            prefix(tag);
            formatMessage(string, inserts);
        }
    }

    public static void error(String tag, String string, Object... inserts) {
        if (logLevel >= 1) {
            prefix(tag);
            formatMessage(string, inserts);
        }
    }

    public static void warn(String tag, String string, Object... inserts) {
        if (logLevel >= 1) {
            prefix(tag);
            formatMessage(string, inserts);
        }
    }

    public static void debug(String tag, String string, Object... inserts) {
        if (logLevel >= 3) {
            prefix(tag);
            formatMessage(string, inserts);
        }
    }

    /**
     * Puts "LensTracker->" in front of the tag.
     */
    public static String prefix(String tag) {
        return StringUtils.concatTwo("LensTracker->", tag);
    }
}

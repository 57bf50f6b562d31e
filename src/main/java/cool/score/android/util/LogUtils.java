package cool.score.android.util;

import android.util.Log;

public class LogUtils {

    private static final int prefixLength = "iosched_".length();

    /**
     * Send an {@link Log#DEBUG} log message.
     *
     * @param tag  Used to identify the source of a log message.  It usually identifies
     *             the class or activity where the log call occurs.
     * @param text The message you would like logged.
     */
    public static void debug(final String tag, String text) {
        // isLoggable defaults to INFO, so debug output shows only after the tag's level is raised,
        // e.g. with setprop log.tag.<TAG> DEBUG.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, text);
        }
    }

    /**
     * Send a {@link Log#DEBUG} log message and log the exception.
     *
     * @param tag    Used to identify the source of a log message.  It usually identifies
     *               the class or activity where the log call occurs.
     * @param text   The message you would like logged.
     * @param tr     An exception to log
     */
    public static void debug(final String tag, String text, final Throwable tr) {
        // Same level rule, with the stack trace appended.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, text, tr);
        }
    }

    public static void verbose(final String tag, String text) {
    }

    public static void info(final String tag, String text) {
    }

    public static void warn(final String tag, String text) {
    }

    public static void error(final String tag, String text, final Throwable tr) {
    }
}

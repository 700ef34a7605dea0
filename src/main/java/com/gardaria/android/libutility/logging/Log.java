/*
 * Static facade that sends tagged log calls to one `Logger` per tag. Each `Logger` is created on
 * first use by a replaceable builder, which writes to logcat by default. The overloads that take a
 * `Throwable` append its full stack trace to the message. Lookups and replacements of loggers are
 * synchronized on the class.
 */
package com.gardaria.android.libutility.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class Log {

    private static HashMap<String, Logger> _loggers;
    private static LoggerBuilder _defaultLogger;
    private static boolean _isDebugLogEnabled;

    static {
        _loggers = new HashMap<>();
        // Every tag not set explicitly gets a `LogcatLogger` until another builder is installed.
        _defaultLogger = LogcatLogger.BUILDER;
        _isDebugLogEnabled = false;
    }

    public static int d(String tag, String message, Throwable t) {
        return getLogger(tag).d(formatThrowable(message, t));
    }

    public static int e(String tag, String message, Throwable t) {
        return getLogger(tag).e(formatThrowable(message, t));
    }

    /**
     * Returns the message followed directly by the printed stack trace, with no separator. If both
     * arguments are null, the result is an empty string.
     */
    private static String formatThrowable(String message, Throwable t) {
        StringBuilder builder = new StringBuilder();
        if (message != null)
            builder.append(message);

        if (t != null) {
            // Walk the cause chain; the result is not used
            for (Throwable th = t; th != null; th = th.getCause()) {
            }

            // Dump the whole stack trace of the thrown exception
            StringWriter stringWriter = new StringWriter();
            PrintWriter stackTraceWriter = new PrintWriter(stringWriter, false);
            t.printStackTrace(stackTraceWriter);
            stackTraceWriter.flush();

            builder.append(stringWriter.toString());
        }

        return builder.toString();
    }

    /**
     * Only the first call for a tag creates a logger, so a later builder change leaves this logger
     * in place.
     */
    public static synchronized Logger getLogger(String tag) {
        if (!_loggers.containsKey(tag))
            _loggers.put(tag, _defaultLogger.create(tag));

        return _loggers.get(tag);
    }

    public static int i(String tag, String message, Throwable t) {
        return getLogger(tag).i(formatThrowable(message, t));
    }

    /**
     * None of the logging methods in this class check this flag; it is only stored and returned.
     */
    public static boolean isDebugLogEnabled() {
        return _isDebugLogEnabled;
    }

    public static void setDebugLogEnabled(boolean debugLogEnabled) {
        _isDebugLogEnabled = debugLogEnabled;
    }

    /**
     * Affects only tags that have not yet been requested.
     */
    public static synchronized void setDefaultLogger(LoggerBuilder loggerBuilder) {
        if (loggerBuilder == null)
            throw new IllegalArgumentException("Builder cannot be NULL");
        _defaultLogger = loggerBuilder;
    }

    /**
     * Any logger already registered for the tag is closed before the new one takes its place.
     */
    public static synchronized void setLogger(String tag, Logger logger) {
        if (_loggers.containsKey(tag))
            _loggers.get(tag).close();
        _loggers.put(tag, logger);
    }

    public static int v(String tag, String message, Throwable t) {
        return getLogger(tag).v(formatThrowable(message, t));
    }

    /**
     * Logs only the stack trace, because the message passed on is null.
     */
    public static int w(String tag, Throwable t) {
        return getLogger(tag).w(formatThrowable(null, t));
    }

    public static int wtf(String tag, Throwable t) {
        return getLogger(tag).wtf(formatThrowable(null, t));
    }

    public static int d(String tag, String message) {
        return getLogger(tag).d(message);
    }

    public static int e(String tag, String message) {
        return getLogger(tag).e(message);
    }

    public static int i(String tag, String message) {
        return getLogger(tag).i(message);
    }

    public static int v(String tag, String message) {
        return getLogger(tag).v(message);
    }

    public static int w(String tag, String message, Throwable t) {
        return getLogger(tag).w(formatThrowable(message, t));
    }

    public static int wtf(String tag, String message) {
        return getLogger(tag).wtf(message);
    }

    public static int w(String tag, String message) {
        return getLogger(tag).w(message);
    }

    public static int wtf(String tag, String message, Throwable t) {
        return getLogger(tag).wtf(formatThrowable(message, t));
    }

}

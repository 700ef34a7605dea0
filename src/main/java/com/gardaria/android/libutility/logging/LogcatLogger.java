/*
 * Logger that passes every call to `android.util.Log` under its name, using an empty string in
 * place of a null message. Its `BUILDER` is the default that `Log` uses. The return values are
 * whatever `android.util.Log` returns.
 */
package com.gardaria.android.libutility.logging;

public class LogcatLogger extends Logger {

    public static final LoggerBuilder BUILDER = new LogcatLoggerBuilder();

    public LogcatLogger(String tag) {
        super(tag);
    }

    private String getMessage(String message) {
        return message != null ? message : "";
    }

    @Override
    public int d(String message) {
        return android.util.Log.d(_name, getMessage(message));
    }

    @Override
    public int e(String message) {
        return android.util.Log.e(_name, getMessage(message));
    }

    @Override
    public int i(String message) {
        return android.util.Log.i(_name, getMessage(message));
    }

    /**
     * Raw output has no level of its own, so it goes out at info level.
     */
    @Override
    public int raw(String contents) {
        return android.util.Log.i(_name, getMessage(contents));
    }

    @Override
    public int rawLine(String contents) {
        // A CRLF line ending is appended after the contents.
        return android.util.Log.i(_name, getMessage(contents) + "\r\n");
    }

    @Override
    public int v(String message) {
        return android.util.Log.v(_name, getMessage(message));
    }

    @Override
    public int w(String message) {
        return android.util.Log.w(_name, getMessage(message));
    }

    @Override
    public int wtf(String message) {
        return android.util.Log.wtf(_name, getMessage(message));
    }

    /**
     * Nothing is held open, so closing has nothing to release.
     */
    @Override
    public void close() {
    }

    public static class LogcatLoggerBuilder extends LoggerBuilder {

        @Override
        public Logger create(String tag) {
            return new LogcatLogger(tag);
        }

    }

}

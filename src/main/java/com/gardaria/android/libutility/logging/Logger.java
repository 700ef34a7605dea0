package com.gardaria.android.libutility.logging;

import android.os.Looper;

import java.io.Closeable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Handles writing debugging messages to an target
 * implemented by another class, derived from
 * this one. Mimics the native Android methods
 * in functionality.
 */
public abstract class Logger implements Closeable {

    /**
     * Tag used for logcat output and headers; subclasses read it directly.
     */
    protected String _name;

    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by every call on this
     * logger, so it is only used under its own lock.
     */
    private DateFormat _timestampFormatter;

    /**
     * Initializes a new instance of the {@link Logger}. Note
     * that only the tag of the log is set.
     *
     * @param name Tag for this log.
     */
    public Logger(String name) {
        _name = name;

        // UTC with millisecond precision; the pattern always gives 23 characters.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        _timestampFormatter = formatter;
    }

    /**
     * Gets the current formatted timestamp.
     *
     * @return Returns a formatted timestamp.
     */
    public String getFormattedTimestamp() {
        // Get the current time
        long currentTimestamp = System.currentTimeMillis();

        // Get a date from the timestamp
        Date currentDate = new Date(currentTimestamp);

        // Format the date
        return getFormattedTimestamp(currentDate);
    }

    public long getThreadID() {
        return Thread.currentThread().getId();
    }

    public String getThreadName() {
        return Thread.currentThread().getName();
    }

    /**
     * False on any thread other than the main one, including threads with no looper, where
     * myLooper() returns null.
     */
    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Gets the current formatted timestamp.
     *
     * @param date Date used to calculate the
     *             timestamp.
     * @return Returns a formatted timestamp.
     */
    public String getFormattedTimestamp(Date date) {
        synchronized (_timestampFormatter) {
            return _timestampFormatter.format(date);
        }
    }

    /**
     * Closes the logger.
     */
    @Override
    public abstract void close();

    /**
     * Logs a debugging message.
     *
     * @param message Message to be logged.
     * @return Bytes written.
     */
    public abstract int d(String message);

    /**
     * Logs an error message.
     *
     * @param message Message to be logged.
     * @return Bytes written.
     */
    public abstract int e(String message);

    /**
     * Logs an information message.
     *
     * @param message Message to be logged.
     * @return Bytes written.
     */
    public abstract int i(String message);

    /**
     * Writes the contents directly, without any
     * headers or timestamps.
     *
     * @param contents Contents to be written.
     * @return Bytes written.
     */
    public abstract int raw(String contents);

    /**
     * Writes the contents directly, without any
     * headers or timestamps. This method also
     * ends with line ending terminators.
     *
     * @param contents Contents to be written.
     * @return Bytes written.
     */
    public abstract int rawLine(String contents);

    /**
     * Logs a verbose message.
     *
     * @param message Message to be logged.
     * @return Bytes written.
     */
    public abstract int v(String message);

    /**
     * Logs a warning message.
     *
     * @param message Message to be logged.
     * @return Bytes written.
     */
    public abstract int w(String message);

    /**
     * Logs a "What a terrible failure" message.
     *
     * @param message Message to be logged.
     * @return Bytes written.
     */
    public abstract int wtf(String message);
}

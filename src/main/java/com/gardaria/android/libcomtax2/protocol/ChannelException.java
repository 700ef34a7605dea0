/*
 * A checked exception that protocol channels throw when open, read or write fails, with or without
 * the underlying cause.
 */
package com.gardaria.android.libcomtax2.protocol;

public class ChannelException extends Exception {

    public ChannelException(String message) {
        super(message);
    }

    public ChannelException(String message, Throwable cause) {
        super(message, cause);
    }
}

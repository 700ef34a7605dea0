/*
 * Checked exception carrying only a message, for failed pin operations.
 */
package com.gardaria.android.libio.gpio;

public class GPIOException extends Exception {
    public GPIOException(String message) {
        super(message);
    }
}

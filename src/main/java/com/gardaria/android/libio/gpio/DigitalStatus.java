/*
 * Two-level line status; Low holds 0 and High holds 1.
 */
package com.gardaria.android.libio.gpio;

public enum DigitalStatus {
    Low(0),
    High(1);

    private int _status;

    DigitalStatus(int status) {
        _status = status;
    }
}

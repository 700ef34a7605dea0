/*
 * Callback given a pin and its new status, which may be null.
 */
package com.gardaria.android.libio.gpio;

interface DigitalIOStatusChangeListener {
    void StatusChanged(DigitalIO pin, DigitalStatus newStatus);
}

// Stand-in for usb-serial-for-android (com.hoho.android.usbserial), not served by the registry:
// only the members the project calls, written from its callers.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/** A USB device driven as one or more serial ports. */
public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}

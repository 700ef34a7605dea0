/*
 * Returns a new instance of the current platform's SerialPortMapper subclass, built through its
 * no-argument constructor on each call.
 */
package com.gardaria.android.libplatforms;

public class SerialPortMapperFactory extends ManagerFactoryBase {
    private static final String TAG = SerialPortMapperFactory.class.getSimpleName();

    public static SerialPortMapper get() {
        return (SerialPortMapper) getPlatformClass("SerialPortMapper");
    }
}

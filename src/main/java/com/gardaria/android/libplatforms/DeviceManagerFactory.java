/*
 * Asks ManagerFactoryBase.getPlatformManager for the implementation named DeviceManager, built
 * through a constructor taking one Context, and casts the result to DeviceManagerInterface.
 */
package com.gardaria.android.libplatforms;

import android.content.Context;

public class DeviceManagerFactory extends ManagerFactoryBase {
    private static final String TAG = DeviceManagerFactory.class.getSimpleName();

    public static DeviceManagerInterface get(Context context) {
        return (DeviceManagerInterface) getPlatformManager(
                "DeviceManager", new Class[]{Context.class}, new Object[]{context});
    }
}

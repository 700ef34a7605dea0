/*
 * Builds the current platform's serial manager and lists its serial ports, both by reflection on a
 * class named SerialManager plus the platform's uppercased library name. get delegates to
 * getPlatformManager. getSerialPorts builds the class name itself because it calls a static method
 * instead of a constructor.
 */
package com.gardaria.android.libplatforms;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SerialManagerFactory extends ManagerFactoryBase {
    private static final String TAG = SerialManagerFactory.class.getSimpleName();

    public static SerialManagerInterface get(final Context com, String port, int baud, boolean controlSignalsEnabled) {
        // The Class array must equal the platform constructor's parameter list, with primitive int
        // and boolean; baud and controlSignalsEnabled are autoboxed into the Object array and
        // unboxed again by the constructor call.
        return (SerialManagerInterface) getPlatformManager("SerialManager",
                                                    new Class[] { Context.class, String.class, int.class, boolean.class },
                                                    new Object[] { com, port, baud, controlSignalsEnabled });
    }

    public static String [] getSerialPorts(Context context) {
        String plt = Platforms.current().getLibName();
        String PLT = plt.toUpperCase();
        String libname = "libplatform" + plt.toLowerCase();
        String className = "SerialManager" + PLT;
        Class<?> interfaceClass = null;
        try {
            String fullClassName = "com.gardaria.android." + libname + "." + className;
            interfaceClass = Class.forName(fullClassName);
            Method mtd = interfaceClass.getMethod("getSerialPorts", new Class[] { Context.class });
            // The null receiver means the platform class must declare getSerialPorts(Context) as a
            // static method.
            return (String[]) mtd.invoke(null, context);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException
                | InvocationTargetException e) {
            Log.e(TAG, "Could not invoke method SerialManager.getSerialPorts() for platform " + Platforms.current());
            e.printStackTrace();
            throw new UnsupportedPlatformException("Could not retrieve " + className +
                    " class for the current platform: " +
                    "missing platform dependency library. Current platform: " + Platforms.current());
        }
    }
}

package com.gardaria.android.libplatforms;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GpioManagerFactory extends ManagerFactoryBase {
    private static final String TAG = GpioManagerFactory.class.getSimpleName();

    /**
     * The pin is passed to the manager constructor along with the context, so each manager serves
     * one pin.
     */
    public static GpioManagerInterface get(Context context, int pin) {
        return (GpioManagerInterface) getPlatformManager(
                "GpioManager", new Class[]{Context.class,int.class}, new Object[]{context,pin});
    }

    /**
     * Checks to see if the provided pin is available on the current hardware platform
     * @param pin PIN number/ID to check
     */
    public static boolean isAvailable(int pin){
        // Builds the platform class name from the library name. For example, "SC600" resolves to
        // com.gardaria.android.libplatformsc600.DigitalsSC600.
        String lib = Platforms.current().getLibName();
        String libUpper = lib.toUpperCase();
        String libLower = lib.toLowerCase();

        String className = "Digitals" + libUpper;
        String packageName = "com.gardaria.android." + "libplatform" + libLower +"."+ className;
        try {
            Method method = Class.forName(packageName).getMethod("fromID", int.class);
            // fromID is static, hence the null receiver. A null result means the pin is not
            // available.
            return method.invoke(null, pin) != null;
        } catch (ClassNotFoundException|IllegalAccessException|NoSuchMethodException|InvocationTargetException e) {
            Log.e(TAG, "Could not invoke method GpioManagerFactory.isAvailable() for platform " +
                    Platforms.current());
            e.printStackTrace();
            // Any reflective failure, including an exception thrown inside fromID, surfaces as
            // this unchecked exception, never as false.
            throw new UnsupportedPlatformException("Could not retrieve " + className +
                    " class for the current platform: missing platform dependency library. " +
                    "Current platform: " + Platforms.current());
        }
    }
}

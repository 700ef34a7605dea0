/*
 * Creates platform-specific implementation objects by reflection, naming the class after the
 * current platform's library name. Both methods read Platforms.current() on each call, so a
 * platform set with Platforms.force changes which class later calls load. Subclasses in this
 * package call these methods and cast the returned Object to the type they expect. The listed
 * reflection failures are logged and rethrown as the unchecked UnsupportedPlatformException, with
 * the original exception shown only in the log and printed stack trace.
 */
package com.gardaria.android.libplatforms;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@SuppressWarnings({"unchecked"})
public abstract class ManagerFactoryBase {

    private static final String TAG = ManagerFactoryBase.class.getSimpleName();

    // Builds the class name from the platform's library name. Example: baseName "SerialPortMapper"
    // on SC600 loads com.gardaria.android.libplatformsc600.SerialPortMapperSC600. The class needs a
    // public no-argument constructor.
    public static Object getPlatformClass(final String baseName) {
        // The library name picks both the package, lowercased after "libplatform", and the class
        // suffix, uppercased.
        String plt = Platforms.current().getLibName();
        String PLT = plt.toUpperCase();
        String libname = "libplatform" + plt.toLowerCase();
        String className = baseName + PLT;
        Class<? extends Object> interfaceClass = null;
        try {
            String fullClassName = "com.gardaria.android." + libname + "." + className;
            interfaceClass = Class.forName(fullClassName);
            Constructor<?> c = interfaceClass.getConstructor();
            return c.newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException |
                 NoSuchMethodException | InvocationTargetException e) {
            Log.e(TAG, "Could not create " + className + " instance for platform " +
                    Platforms.current() + ": " + e.toString());
            e.printStackTrace();
            throw new UnsupportedPlatformException("Could not create " + className +
                    " instance for unsupported platform: " +
                    "missing platform dependency library. Current platform: " + Platforms.current());
        }
    }

    public static Object getPlatformManager(final String baseName, Class<?>[] args, Object[] argv) {
        String plt = Platforms.current().getLibName();
        String PLT = plt.toUpperCase();
        String libname = "libplatform" + plt.toLowerCase();
        String className = baseName + PLT;
        Class<? extends Object> interfaceClass = null;
        try {
            String fullClassName = "com.gardaria.android." + libname + "." + className;
            interfaceClass = Class.forName(fullClassName);
            // getConstructor matches the declared parameter types exactly, so int.class finds only
            // a primitive int parameter and not Integer; newInstance then unboxes the boxed values
            // in argv, whose length and order must match args.
            Constructor<?> c = interfaceClass.getConstructor(args);
            // An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException and is reported as an unsupported platform like a missing
            // class.
            return c.newInstance(argv);
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException |
                NoSuchMethodException | InvocationTargetException e) {
            Log.e(TAG, "Could not create " + className + " instance for platform " +
                    Platforms.current() + ": " + e.toString());
            e.printStackTrace();
            throw new UnsupportedPlatformException("Could not create " + className +
                    " instance for unsupported platform: " +
                    "missing platform dependency library. Current platform: " + Platforms.current());
        }
    }
}

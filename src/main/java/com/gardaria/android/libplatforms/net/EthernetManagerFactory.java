/*
 * Supplies the platform's ethernet manager by asking the inherited getPlatformManager for the
 * "EthernetManager" entry and casting the result to EthernetManagerInterface.
 */
package com.gardaria.android.libplatforms.net;

import android.content.Context;

import com.gardaria.android.libplatforms.ManagerFactoryBase;

/**
 * Constructs the platform specific implementation of the EthernetManager interface
 */
public class EthernetManagerFactory extends ManagerFactoryBase {

    private static final String TAG = "EthernetManagerFactory";

    public static EthernetManagerInterface get(Context context) {

        // The one-entry type array names Context to match the single context argument beside it; a
        // returned object of another type makes this cast throw ClassCastException.
        return (EthernetManagerInterface)getPlatformManager("EthernetManager",
                new Class[] { Context.class }, new Object[] { context });
    }
}

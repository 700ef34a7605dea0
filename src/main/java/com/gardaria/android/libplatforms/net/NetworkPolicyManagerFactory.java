/*
 * Supplies the platform's network policy manager by asking the inherited getPlatformManager for
 * the "NetworkPolicyManager" entry and casting the result to NetworkPolicyManagerInterface.
 */
package com.gardaria.android.libplatforms.net;

import android.content.Context;

import com.gardaria.android.libplatforms.ManagerFactoryBase;

/**
 * Constructs the platform specific implementation of the NetworkPolicyManager interface
 */
public class NetworkPolicyManagerFactory extends ManagerFactoryBase {

    private static final String TAG = "NetworkPolicyManagerFactory";

    public static NetworkPolicyManagerInterface get(Context context) {

        // The one-entry type array names Context to match the single context argument passed
        // beside it; a returned object of another type makes this cast throw ClassCastException.
        return (NetworkPolicyManagerInterface)getPlatformManager("NetworkPolicyManager",
                new Class[] { Context.class }, new Object[] { context });
    }
}

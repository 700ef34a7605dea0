/*
 * Asks ManagerFactoryBase.getPlatformManager for the implementation named ComTaxManager, built
 * through a constructor taking one Context, and casts the result to ComTaxManagerInterface.
 */
package com.gardaria.android.libplatforms;

import android.content.Context;

public class ComTaxManagerFactory extends ManagerFactoryBase {
    private static final String TAG = ComTaxManagerFactory.class.getSimpleName();

    public static ComTaxManagerInterface get(Context context) {
        return (ComTaxManagerInterface) getPlatformManager(
                "ComTaxManager", new Class[]{Context.class}, new Object[]{context});
    }
}

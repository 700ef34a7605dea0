package com.gardaria.protocols.Bluetooth;

import android.content.Context;

public class BleComTax5BridgeManager
{
    /**
     * Holds only the latest bridge. Starting again disposes the old one before replacing it, and
     * Stop needs a prior Start.
     */
    private static BleComTax5Bridge _ct5b;

    private  BleComTax5BridgeManager(){}

    public static void BleComTax5BridgeStart(Context c, int portNumber, boolean taxBridge)
    {
        if (_ct5b != null)
        {
            _ct5b.Dispose();
        }
        _ct5b = new BleComTax5Bridge(c, portNumber, taxBridge);
    }

    public static void BleComTax5BridgeStop(Context c, int portNumber, boolean taxBridge)
    {
        _ct5b.Dispose();
    }
}

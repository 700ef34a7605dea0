/*
 * Host or client USB role, encoded as byte 0 or 1.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum USBModes
{
    Host((byte)0),
    Client((byte)1);

    private byte _value;

    private USBModes(byte value) { _value = value; }

    public byte getValue() {
        return _value;
    }

    /**
     * Any byte other than 0 or 1 returns null.
     */
    public static USBModes getValue(byte value)
    {
        for (USBModes mode : USBModes.values())
            if (mode.getValue() == value) return mode;

        return null;
    }
}

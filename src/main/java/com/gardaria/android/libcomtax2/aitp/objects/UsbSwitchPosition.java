/*
 * The two positions of a USB switch: cable at 0 and memory at 1.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum UsbSwitchPosition
{
    Cable((byte)0),
    Memory((byte)1);

    /**
     * Any byte other than 0 or 1 returns null.
     */
    public static UsbSwitchPosition Value(byte b) {
        for(UsbSwitchPosition p : UsbSwitchPosition.values())
            if (p.Value() == b) return p;

        return null;
    }

    byte _v;
    private UsbSwitchPosition(byte v) { _v = v; }
    public byte Value() { return _v; }
}

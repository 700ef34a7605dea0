/*
 * Names the byte result codes 0 to 6 reported for OneWire operations.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum OneWireOperationResults
{
    Success((byte)0),
    RomNotFound((byte)1),
    WrongDeviceType((byte)2),
    WrongAddress((byte)3),
    WrongLenght((byte)4),
    Comtax2Error((byte)5),
    NetworkError((byte)6);

    private byte _value;

    private OneWireOperationResults(byte value) { _value = value; }

    public byte getValue() {
        return _value;
    }

    /**
     * Scans every variant; any byte outside 0 to 6 returns null rather than a fallback, so
     * OneWireData.result can be null.
     */
    public static OneWireOperationResults getValue(byte value)
    {
        for (OneWireOperationResults result : OneWireOperationResults.values())
        {
            if (result.getValue() == value) return result;
        }

        return null;
    }
}

/*
 * Names the kinds of serial expansion, each identified by a single character code.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum SerialExpansionTypes
{
    None((char)0x30),
    RS232((char)0x32),
    RS485((char)0x34),
    CAN((char)0x43);

    private char _value;

    private SerialExpansionTypes(char value) { _value = value; }

    public char getValue() { return _value; }

    /**
     * Needs an exact character match; any other character, including (char)0, returns null rather
     * than None, whose code is 0x30.
     */
    public static SerialExpansionTypes getValue(char value)
    {
        for(SerialExpansionTypes scan : SerialExpansionTypes.values())
        {
            if (scan.getValue() == value) return scan;
        }

        return null;
    }
}

/*
 * Package-private enum that pairs source or sink with UFP or DFP, as codes 0 to 3.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

enum USBPDUfpDfpModeEnum
{
    SourceUFP((byte)0x00),
    SinkUFP((byte)0x01),
    SourceDFP((byte)0x02),
    SinkDFP((byte)0x03),

    Unknown((byte)-1);

    private byte _value;

    private USBPDUfpDfpModeEnum(byte value)
    {
        _value = value;
    }

    public byte Value()
    {
        return _value;
    }

    /**
     * Falls back to Unknown for any code outside 0 to 3 and never returns null.
     */
    public static USBPDUfpDfpModeEnum Value(byte value)
    {
        for (USBPDUfpDfpModeEnum item : USBPDUfpDfpModeEnum.values())
            if (item.Value() == value) return item;

        return Unknown;
    }
}

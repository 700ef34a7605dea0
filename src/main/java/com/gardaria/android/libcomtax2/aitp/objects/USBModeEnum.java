/*
 * USB operating modes reported as byte codes 1 to 4, with Unknown as the fallback.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum USBModeEnum
{
    Unknown((byte)-1),

    HubConnectedFastCharging((byte)0x01),
    NoHubAitpOnAOAFastCharging((byte)0x02),
    NoHubAitpOnAOASlowCharging((byte)0x03),
    HubConnectedUsePTN5150AnotCharge((byte)0x04);

    private byte _value;

    private USBModeEnum(byte value)
    {
        _value = value;
    }

    public byte Value()
    {
        return _value;
    }

    /**
     * Never returns null; any other code, such as 0x00 or 0x05, gives Unknown, as does -1.
     */
    public static USBModeEnum Value(byte value)
    {
        for (USBModeEnum item : USBModeEnum.values())
            if (item.Value() == value) return item;

        return Unknown;
    }
}

/*
 * Byte codes for scanner power, shutdown, trigger and torch LED commands; the two Value methods
 * convert between a variant and its byte in each direction.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum ScannerCommandEnum
{
    PowerOn((byte) 0x00),
    PowerOff((byte) 0x01),
    ShutdownOn((byte) 0x02),
    ShutdownOff((byte) 0x03),
    TriggerPulse((byte) 0x04),
    TriggerOn((byte) 0x05),
    TriggerOff((byte) 0x06),
    LedsTorchOff((byte) 0x08),
    LedsTorchOn100((byte) 0x09),
    LedsTorchOn50((byte) 0x0A),
    LedsTorchOn25((byte) 0x0B),

    /**
     * Value(byte) returns this for any unmatched code, such as 0x07, which has no entry; a byte of
     * -1 also matches it directly.
     */
    Unknown((byte) -1);

    private byte _value;

    private ScannerCommandEnum(byte value)
    {
        _value = value;
    }

    public byte Value()
    {
        return _value;
    }

    public static ScannerCommandEnum Value(byte value)
    {
        for (ScannerCommandEnum cmd : ScannerCommandEnum.values())
            if (cmd.Value() == value) return cmd;

        return Unknown;
    }
}

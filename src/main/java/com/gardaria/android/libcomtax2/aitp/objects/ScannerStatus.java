/*
 * Reads named bits of a scanner status byte held in the inherited _mask. Each query passes one
 * flag's bit value to FlagCheck, while NoFlags compares the whole byte with zero.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.FlagContainerByte;

public class ScannerStatus extends FlagContainerByte
{
    /**
     * Each named flag uses a single bit; 0x04, 0x08 and 0x80 have no name here.
     */
    public enum ScannerStatusFlagsEnum
    {
        None((byte) 0x00),
        Power((byte) 0x01),
        Shutdown((byte) 0x02),
        LowPower((byte) 0x10),
        Led((byte) 0x20),
        LedsTorchIsOn((byte) 0x40);

        private byte _value;

        private ScannerStatusFlagsEnum(byte value)
        {
            _value = value;
        }

        public byte Value()
        {
            return _value;
        }

        /**
         * Matches the whole byte exactly, so a combined byte such as 0x03, or an unnamed bit such
         * as 0x04, falls back to None, the same as zero.
         */
        public static ScannerStatusFlagsEnum Value(byte value)
        {
            for (ScannerStatusFlagsEnum item : ScannerStatusFlagsEnum.values())
                if (item.Value() == value) return item;

            return None;
        }
    }

    public boolean LedIsOn()
    {
        return FlagCheck(ScannerStatusFlagsEnum.Led._value);
    }

    public boolean LedsTorchIsOn()
    {
        return FlagCheck(ScannerStatusFlagsEnum.LedsTorchIsOn._value);
    }

    public boolean LowPowerMode()
    {
        return FlagCheck(ScannerStatusFlagsEnum.LowPower._value);
    }

    /**
     * Tests the whole byte, so a mask of 0x04 sets no named flag yet still makes this false.
     */
    public boolean NoFlags()
    {
        return _mask == ScannerStatusFlagsEnum.None._value;
    }

    public boolean PowerIsOn()
    {
        return FlagCheck(ScannerStatusFlagsEnum.Power._value);
    }

    public boolean ShutdownIsOn()
    {
        return FlagCheck(ScannerStatusFlagsEnum.Shutdown._value);
    }
}

/*
 * Collects a USB PD status reading into one object. It holds a flags byte wrapped in the inner
 * container, current and voltage as ints, and a USBModeEnum mode. The inner container tests single
 * bits through the inherited FlagCheck and compares the whole byte for the no-flag case.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.FlagContainerByte;

public class USBPDStatus
{
    /**
     * Each named flag uses one bit, and 0x08 is unnamed. Source and sink have separate bits, as do
     * UFP and DFP, so both or neither of a pair may be set.
     */
    public enum USBPDStatusFlagsEnum
    {
        None((byte) 0x00),
        USBCableConnected((byte) 0x01),
        USBIsChangingRole((byte) 0x02),
        USBPDReady((byte) 0x04),

        USBisSource((byte) 0x10),
        USBisSink((byte) 0x20),
        USBisUFP((byte) 0x40),
        USBisDFP((byte) 0x80);

        private byte _value;

        private USBPDStatusFlagsEnum(byte value)
        {
            _value = value;
        }

        public byte Value()
        {
            return _value;
        }

        /**
         * Needs an exact match; a combined byte such as 0x05 returns None, the same as zero.
         */
        public static USBPDStatusFlagsEnum Value(byte value)
        {
            for (USBPDStatusFlagsEnum item : USBPDStatusFlagsEnum.values())
                if (item.Value() == value) return item;

            return None;
        }
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing USBPDStatus instance,
     * which the constructor below supplies.
     */
    public class USBPDStatusFlagContainer extends FlagContainerByte
    {
        public USBPDStatusFlagContainer(byte mask)
        {
            _mask = mask;
        }

        /**
         * Compares the whole byte with zero, so an unnamed bit such as 0x08 on its own makes this
         * false.
         */
        public boolean isNoFlagActive()
        {
            return _mask == USBPDStatusFlagsEnum.None.Value();
        }

        public boolean isUSBCableConnected()
        {
            return FlagCheck(USBPDStatusFlagsEnum.USBCableConnected.Value());
        }

        public boolean isUSBIsChangingRole()
        {
            return FlagCheck(USBPDStatusFlagsEnum.USBIsChangingRole.Value());
        }

        public boolean isUSBPDReady()
        {
            return FlagCheck(USBPDStatusFlagsEnum.USBPDReady.Value());
        }

        public boolean isUSBisDFP()
        {
            return FlagCheck(USBPDStatusFlagsEnum.USBisDFP.Value());
        }

        public boolean isUSBisSink()
        {
            return FlagCheck(USBPDStatusFlagsEnum.USBisSink.Value());
        }

        public boolean isUSBisSource()
        {
            return FlagCheck(USBPDStatusFlagsEnum.USBisSource.Value());
        }

        public boolean isUSBisUFP()
        {
            return FlagCheck(USBPDStatusFlagsEnum.USBisUFP.Value());
        }
    }

    public USBPDStatusFlagContainer StatusFlags;
    public int USBCurrent_mA;
    public int USBVoltage_mV;
    public USBModeEnum USBMode;

    /**
     * The flags start at zero and the mode at Unknown; the two int fields keep Java's default of
     * zero until assigned.
     */
    public USBPDStatus()
    {
        StatusFlags = new USBPDStatusFlagContainer((byte)0);
        USBMode = USBModeEnum.Unknown;
    }
}

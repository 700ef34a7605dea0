/*
 * Pairs a wider set of taximeter status and menu-mode codes with named constants; the static
 * getValue(byte) scans values() in declaration order and returns the first constant whose code
 * equals the byte, or null when none does.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum TaximeterStatusCodes {
    Unknown((byte)0),
    ForHire((byte)0x01),
    Hired((byte)0x02),
    Stopped((byte)0x03),
    ClockView((byte)0x04),
    MemoryReading((byte)0x05),
    AutoTest((byte)0x06),
    Password((byte)0x07),
    TariffsManualProgram((byte)0x08),
    TicketManualProgram((byte)0x09),
    ProgrdateProgram((byte)0x0A),
    Autocontrol((byte)0x0B),
    SpeedProgram((byte)0x0C),
    FuncionSelect((byte)0x0D),
    ESeal((byte)0x0E),
    DriverFromKeyboard((byte)0x0F),
    /**
     * Written in decimal, unlike its neighbours: 31 is 0x1F.
     */
    ShowTariff((byte)31),
    PaperFeed((byte)0x2F),
    YesNoConfirm((byte)0x3F),
    Unknown17((byte)17),
    Unknown26((byte)26),
    ;
    private byte _value;

    TaximeterStatusCodes(byte value) {
        _value = value;
    }

    /**
     * Returns null for unlisted codes such as 0x10, so callers must check the result before use.
     */
    public static TaximeterStatusCodes getValue(byte value)
    {
        for(TaximeterStatusCodes status : TaximeterStatusCodes.values())
        {
            if (status.getValue() == value)
            {
                return status;
            }
        }
        return null;
    }

    public byte getValue() {
        return _value;
    }

}

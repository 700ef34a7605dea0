/*
 * Maps each supported J1939 message type to a signed 16-bit code and converts between constants,
 * short codes and 4-byte identifiers. In the 4-byte form that FullCode builds and CheckCode
 * accepts, byte 3 must be 0x18, bytes 1-2 carry the serialized code and byte 0 is not compared.
 * Lookups scan the constants in declaration order and return null when nothing matches. Message
 * classes use CheckCode to filter readings by their short identifier.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.protocols.SerializeData;

public enum MsgCodesJ1939Enum {
    /**
     * All codes are distinct, so at most one constant matches a given short and the scan order
     * does not change the result.
     */
    ASC4_FE58((short) -0x1A8),
    DC1_FE4E((short) -0x1B2),
    PTODE_FDA4((short) -0x25C),
    DC2_FDA5((short) -0x25B),
    TCO1_FE6C((short) -0x194),
    CCVS1_FEF1((short) -0x10F),
    A700((short) -22784),
    DM1_FECA((short) -0x136),
    ERC1_F000((short) -0x1000),
    EBC1_F001((short) -0xFFF),
    EEC2_F003((short) -0xFFD),
    EEC14_FDC2((short) -0x23E),
    TD_FEE6((short) -0x11A),
    EVSE1DCS1_FAB8((short) -0x548),
    EVOI1_FC69((short) -0x397),
    OI_FEFF((short) -0x101),
    AIR1_FEAE((short) -0x152),
    LFE_FEF2((short) -0x10E),
    HVESSTS1_F109((short) -0xEF7),
    HSS1_FCC2((short) -0x33E),
    HVESSHIST_FC5E((short) -0x3A2),
    ET1_FEEE((short) -0x112),
    EFL_FEEF((short) -0x111),
    AMB_FEF5((short) -0x10B),
    TRF1_FEF8((short) -0x108),
    VDHR_FEC1((short) -0x13F),
    VDC2_F009((short) -0xFF7),
    ETC2_F005((short) -0xFFB),
    EEC1_F004((short) -0xFFC),
    TIRE1_FEF4((short) -0x10C)
    ;

    private short _value;
    MsgCodesJ1939Enum(short value)
    {
        _value = value;
    }

    public short Value()
    {
        return _value;
    }

    /**
     * Linear scan that returns null for a code no constant carries.
     */
    public static MsgCodesJ1939Enum Value(short code)
    {
        for (MsgCodesJ1939Enum r : MsgCodesJ1939Enum.values())
        {
            if (CheckCode(r, code))
                return r;
        }
        return null;
    }

    /**
     * Arrays that are null or not exactly 4 bytes return null before scanning; any other array
     * still needs 0x18 at index 3 to match.
     */
    public static MsgCodesJ1939Enum Value(byte bytes[]) {
        if (bytes == null || bytes.length != 4)
            return null;
        for (MsgCodesJ1939Enum r : MsgCodesJ1939Enum.values()) {
            if (CheckCode(r, bytes))
                return r;
        }
        return null;
    }

    public byte[] FullCode()
    {
        byte[] rx = new byte[4];
        // Index 3 takes the fixed leading byte, the short is written starting at index 1, and
        // index 0 stays zero.
        rx[3] = GetCodeStart();
        SerializeData.ShortSer(_value, rx, 1);
        return rx;
    }

    public byte[] FullCode(byte deltaBytes)
    {
        byte[] rx = new byte[4];
        rx[3] = GetCodeStart();
        SerializeData.ShortSer(_value, rx, 1);
        // Only index 0 differs from FullCode(); CheckCode never compares it, so any deltaBytes
        // value still matches this constant.
        rx[0] = deltaBytes;
        return rx;
    }

    public byte GetCodeStart()
    {
        return 0x18;
    }

    public static boolean CheckCode(MsgCodesJ1939Enum code, short value)
    {
        return value == code.Value();
    }

    public static boolean CheckCode(MsgCodesJ1939Enum code, byte[] data)
    {
        if (data == null || data.length != 4)
            return false;
        // Only byte 3 and the short read from index 1 are compared; byte 0 is never inspected.
        if (data[3] == 0x18)
            return CheckCode(code, SerializeData.ShortDeSer(data, 1));
        return false;
    }

    public static boolean CheckCode(byte[] data)
    {
        if (data == null || data.length != 4)
            return false;
        if (data[3] == 0x18) {
            for (MsgCodesJ1939Enum r : MsgCodesJ1939Enum.values()) {
                if (CheckCode(r, data))
                    return true;
            }
        }
        return false;
    }

    /**
     * True only for TIRE1_FEF4 and DM1_FECA; every other constant falls out of the switch and gets
     * false.
     */
    public boolean MultipleMessage()
    {
        switch (this)
        {
            case TIRE1_FEF4:
            case DM1_FECA:
                return true;
        }
        return false;
    }
}

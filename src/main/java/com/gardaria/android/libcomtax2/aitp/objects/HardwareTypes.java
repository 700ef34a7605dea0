/*
 * Maps hardware type codes held as shorts to named variants, with Unknown standing both for code 0
 * and for any code not listed.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum HardwareTypes {
    Unknown((short)0),
    MDT((short)1),
    MCU((short)2),
    ForceOne((short)3),
    XOne((short)4),
    M1MDT((short)5),
    XOne_Android((short)6),
    PhoneExpansion((short)23),
    Atomo5((short)24),
    Atomo7((short)26);

    private short _value;

    private HardwareTypes(short value) {
        _value = value;
    }

    /**
     * Scans every variant in turn; unlisted codes, such as 7 to 22 or 25, come back as Unknown and
     * never as null.
     */
    public static HardwareTypes getValue(short value) {
        for (HardwareTypes type : HardwareTypes.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return Unknown;
    }

    public short getValue() {
        return _value;
    }
}

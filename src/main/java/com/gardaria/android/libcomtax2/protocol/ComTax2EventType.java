/*
 * Package-private codes for ComTax2 events: the transmit codes are 0x01 and 0x03 to 0x05, and the
 * receive codes are 0x12 to 0x15. getValue(int) returns null for any other code, so callers have
 * to check its result.
 */
package com.gardaria.android.libcomtax2.protocol;

enum ComTax2EventType {
    COMTAX2_TX_START(0x01),
    COMTAX2_TX_PACKOK(0x03),
    COMTAX2_TX_MSGOK(0x04),
    COMTAX2_TX_MSGFAIL(0x05),
    COMTAX2_RX_START(0x12),
    COMTAX2_RX_PACKOK(0x13),
    COMTAX2_RX_MSGOK(0x14),
    COMTAX2_RX_MSGFAIL(0x15);

    private int _value;

    ComTax2EventType(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }

    public static ComTax2EventType getValue(int value) {
        for (ComTax2EventType s : ComTax2EventType.values()) {
            if (s.getValue() == value) {
                return s;
            }
        }
        return null;
    }

}

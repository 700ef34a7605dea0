/*
 * Converts the lock enable byte to a constant and back; only 0x00 and 0x01 are known, and
 * getValue(byte) returns null for any other byte.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum LockEnableStatuses {
    LockDisabledByTariff((byte)0x00),
    LockEnabled((byte)0x01);

    private byte _value;

    LockEnableStatuses(byte value) {
        _value = value;
    }

    public byte getValue() {
        return _value;
    }

    public static LockEnableStatuses getValue(byte value) {
        LockEnableStatuses[] values = LockEnableStatuses.values();
        for(LockEnableStatuses v : values) {
            if(v.getValue() == value) {
                return v;
            }
        }
        return null;
    }
}

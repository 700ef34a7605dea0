/*
 * Lists the lock reasons as single bits, with Unlocked as 0; getValue(byte) matches a whole byte
 * exactly, so a combined mask such as 0x03 returns null.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum LockStatuses {
    Unlocked((byte)0x00),
    LockedByServer((byte)0x01),
    LockedByPowerOff((byte)0x02),
    LockedByPingTimeOut((byte)0x04),
    LockedByTaximeterInitialization((byte)0x08);


    private byte _value;

    LockStatuses(byte value) {
        _value = value;
    }

    public byte getValue() {
        return _value;
    }

    public static LockStatuses getValue(byte value) {
        LockStatuses[] values = LockStatuses.values();
        for(LockStatuses v : values) {
            if(v.getValue() == value) {
                return v;
            }
        }
        return null;
    }
}

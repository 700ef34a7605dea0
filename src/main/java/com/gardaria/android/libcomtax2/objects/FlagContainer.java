/*
 * Bit-flag helpers for byte, int and long values that subclasses inherit. setFlag returns a new
 * value with the flag bits set or cleared, e.g. setting 0x02 on 0x04 gives 0x06. hasFlag is true
 * only when all bits of flag are present, so hasFlag(0x06, 0x02) is true, hasFlag(0x06, 0x09) is
 * false, and a zero flag always gives true.
 */
package com.gardaria.android.libcomtax2.objects;

public abstract class FlagContainer {

    public byte setFlag(byte sourceFlag, byte flag, boolean isSet) {
        // The int result of the bitwise operation is narrowed back to a byte; the high bits set by
        // ~flag are dropped by the cast.
        return (byte)(isSet ? sourceFlag | flag : sourceFlag & ~(flag));
    }

    public int setFlag(int  sourceFlag, int  flag, boolean isSet) {
        return isSet ? sourceFlag | flag : sourceFlag & ~(flag);
    }

    public long setFlag(long sourceFlag, long flag, boolean isSet) {
        return isSet ? sourceFlag | flag : sourceFlag & ~(flag);
    }

    public boolean hasFlag(byte sourceFlag, byte flag) {
        return (sourceFlag & flag) == flag;
    }

    public boolean hasFlag(int sourceFlag, int flag) {
        return (sourceFlag & flag) == flag;
    }

    public boolean hasFlag(long sourceFlag, long flag) {
        return (sourceFlag & flag) == flag;
    }

}

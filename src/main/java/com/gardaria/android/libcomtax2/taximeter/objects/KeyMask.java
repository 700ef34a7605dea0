/*
 * Wraps a 16-bit key mask in named per-key accessors. Each key getter and setter passes that key's
 * single bit from KeyMaskEnum to the inherited FlagCheck or FlagSet, so it reads or writes only
 * that bit of the shared _mask. NONE() and ALL() instead compare the whole mask. KeyMaskEnum also
 * maps a raw short back to a constant.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.protocols.Utils.FlagContainerShort;

public class KeyMask extends FlagContainerShort {
    /**
     * Takes the raw mask as is; for example 0x0003 reads as OP and K1 set and every other key
     * clear.
     */
    public KeyMask(short mask) {
        _mask = mask;
    }

    public KeyMask() {
        super();
    }

    /**
     * Exact compare, not a bit test: true only when no bit at all is set.
     */
    public boolean NONE() {
        return _mask == KeyMaskEnum.NONE._value;
    }

    public void OP(boolean val) {
        FlagSet(KeyMaskEnum.OP._value, val);
    }

    public boolean OP() {
        return FlagCheck(KeyMaskEnum.OP._value);
    }

    public void K1(boolean val) {
        FlagSet(KeyMaskEnum.K1._value, val);
    }

    public boolean K1() {
        return FlagCheck(KeyMaskEnum.K1._value);
    }

    public void K2(boolean val) {
        FlagSet(KeyMaskEnum.K2._value, val);
    }

    public boolean K2() {
        return FlagCheck(KeyMaskEnum.K2._value);
    }

    public void K3(boolean val) {
        FlagSet(KeyMaskEnum.K3._value, val);
    }

    public boolean K3() {
        return FlagCheck(KeyMaskEnum.K3._value);
    }

    public void K4(boolean val) {
        FlagSet(KeyMaskEnum.K4._value, val);
    }

    public boolean K4() {
        return FlagCheck(KeyMaskEnum.K4._value);
    }

    public void K5(boolean val) {
        FlagSet(KeyMaskEnum.K5._value, val);
    }

    public boolean K5() {
        return FlagCheck(KeyMaskEnum.K5._value);
    }

    public void K6(boolean val) {
        FlagSet(KeyMaskEnum.K6._value, val);
    }

    public boolean K6() {
        return FlagCheck(KeyMaskEnum.K6._value);
    }

    public void K7(boolean val) {
        FlagSet(KeyMaskEnum.K7._value, val);
    }

    public boolean K7() {
        return FlagCheck(KeyMaskEnum.K7._value);
    }

    public void CANC(boolean val) {
        FlagSet(KeyMaskEnum.CANC._value, val);
    }

    public boolean CANC() {
        return FlagCheck(KeyMaskEnum.CANC._value);
    }

    public void ENTER(boolean val) {
        FlagSet(KeyMaskEnum.ENTER._value, val);
    }

    public boolean ENTER() {
        return FlagCheck(KeyMaskEnum.ENTER._value);
    }

    public void DOWN(boolean val) {
        FlagSet(KeyMaskEnum.DOWN._value, val);
    }

    public boolean DOWN() {
        return FlagCheck(KeyMaskEnum.DOWN._value);
    }

    public void UP(boolean val) {
        FlagSet(KeyMaskEnum.UP._value, val);
    }

    public boolean UP() {
        return FlagCheck(KeyMaskEnum.UP._value);
    }

    public void RIGHT(boolean val) {
        FlagSet(KeyMaskEnum.RIGHT._value, val);
    }

    public boolean RIGHT() {
        return FlagCheck(KeyMaskEnum.RIGHT._value);
    }

    public void LEFT(boolean val) {
        FlagSet(KeyMaskEnum.LEFT._value, val);
    }

    public boolean LEFT() {
        return FlagCheck(KeyMaskEnum.LEFT._value);
    }

    /**
     * Exact compare: true only when all 16 bits are set (0xFFFF), so a mask with every named key
     * from OP to LEFT set (0x3FFF) still returns false.
     */
    public boolean ALL() {
        return _mask == KeyMaskEnum.ALL._value;
    }

    //region [ Key Masks Enum ]
    public enum KeyMaskEnum {
        /**
         * Each key owns one bit, from OP at 0x0001 up to LEFT at 0x2000; NONE and ALL are
         * whole-mask values, not single bits.
         */
        NONE((short)0x0000),
        OP((short)0x0001),
        K1((short)0x0002),
        K2((short)0x0004),
        K3((short)0x0008),
        K4((short)0x0010),
        K5((short)0x0020),
        K6((short)0x0040),
        K7((short)0x0080),
        CANC((short)0x0100),
        ENTER((short)0x0200),
        DOWN((short)0x0400),
        UP((short)0x0800),
        RIGHT((short)0x1000),
        LEFT((short)0x2000),
        ALL((short)0xFFFF);

        private short _value;

        KeyMaskEnum(short value) {
            this._value = value;
        }

        /**
         * Linear search by exact value, so a combined mask such as 0x0003 or any unknown value
         * falls back to NONE rather than null.
         */
        public static KeyMaskEnum Value(short value) {
            for (KeyMaskEnum v: values()) {
                if (v.Value() == value)
                    return v;
            }
            return NONE;
        }

        /**
         * Widens the short to int with sign extension, so ALL gives -1; Value(short) widens its
         * argument the same way, so (short)0xFFFF still matches ALL.
         */
        public int Value() {
            return _value;
        }
    }
    //endregion
}

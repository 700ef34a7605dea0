/*
 * Iso11992ValueInt variant for OBD2 data: the raw number is rebuilt big-endian, IsValid depends
 * only on range, and Validity also reports unusable byte counts as Error.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ValidSignalEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

public class ODB2ValueInt extends Iso11992ValueInt {


    public ODB2ValueInt(byte[] message, int startByte, int length, long min, long max, long factor, long offset, MeasureUnitEnum measureUnit) {
        super(message, startByte, length, min, max, factor, offset, measureUnit);
    }

    /**
     * OBD2 data bytes are big-endian (A is the high byte), unlike ISO 11992 and J1939 values.
     */
    @Override
    public long RawValueNum() {
        long num = super.RawValueNum();
        // A negative base result is returned untouched instead of being rebuilt.
        if (num < 0)
            return num;
        num = 0;
        // Each step shifts the total left eight bits and ORs in the next unsigned byte, so {0x01,
        // 0x2C} gives 0x012C = 300.
        for (byte b : RawValue())
            num = (num << 8) | (b & 0xFF);
        return num;
    }

    @Override
    public boolean IsValid() {
        return IsInRange();
    }


    @Override
    public ValidSignalEnum Validity() {
        // Only 1, 2 or 4 raw bytes are accepted; null, empty, 3 or more than 4 bytes report Error
        // before any range check.
        if (RawValue() == null || RawValue().length == 0 || RawValue().length == 3 || RawValue().length > 4)
            return ValidSignalEnum.Error;
        if (IsInRange())
            return ValidSignalEnum.Valid;

        return ValidSignalEnum.ValueOutOfRange;
    }
}

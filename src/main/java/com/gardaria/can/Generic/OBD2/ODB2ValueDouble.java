package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ValidSignalEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

/**
 * A double value with an extra length check in Validity.
 */
public class ODB2ValueDouble extends Iso11992ValueDouble {

    public ODB2ValueDouble(byte[] message, int startByte, int length, double min, double max, double factor, double offset, MeasureUnitEnum measureUnit) {
        super(message, startByte, length, min, max, factor, offset, measureUnit);
    }


    /**
     * Checks the range only; the raw length check happens in Validity alone.
     */
    @Override
    public boolean IsValid() {
        return IsInRange();
    }


    @Override
    public ValidSignalEnum Validity() {
        // Raw lengths of 1, 2 or 4 bytes pass. Null, empty, 3 bytes or more than 4 report Error
        // before any range check.
        if (RawValue() == null || RawValue().length == 0 || RawValue().length == 3 || RawValue().length > 4)
            return ValidSignalEnum.Error;
        if (IsInRange())
            return ValidSignalEnum.Valid;

        return ValidSignalEnum.ValueOutOfRange;
    }
}

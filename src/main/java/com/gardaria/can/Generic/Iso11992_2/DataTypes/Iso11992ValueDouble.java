/*
 * Scales a raw field to a double as raw times factor plus offset, computed once in the
 * constructor. An inner range object checks that scaled result against min and max. Value() and
 * toString() apply the inherited validity rules before showing the number.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

public class Iso11992ValueDouble extends Iso11992Value
{
    private double _value;
    private double _mul;
    private double _offset;
    ValidityRangeDouble _range;

    public Iso11992ValueDouble(final byte[] data, final int start, final int length, final double min, final double max, final double mul, final double offset, final MeasureUnitEnum mu)
    {
        _mul = mul;
        _offset = offset;
        // Must be set before _value is computed below, because RawValueNum() reads it. A segment
        // whose length is not 1, 2 or 4 makes the raw number -1.
        _rawValue = Utilities.ArraySegmentGet(data, start, length);
        _mu = mu;
        _range = new ValidityRangeDouble( min, max);
        // Example: raw 100 with factor 0.5 and offset -10 gives 40.0.
        _value = (RawValueNum() * _mul) + _offset;
    }

    @Override
    public boolean IsInRange()
    {
        return _range.IsInRange();
    }

    public ValidityRangeDouble Range()
    {
        return _range;
    }

    public double Value()
    {
        // NaN stands for any state other than Valid and in range, including not available and out
        // of limits.
        return IsValid() ? _value : Double.NaN;
    }

    /**
     * This class is inner, not static, so IsInRange() and toString() read the enclosing _value and
     * _mu. The limits therefore apply to the scaled value, not the raw one.
     */
    public class ValidityRangeDouble
    {
        double _min;
        double _max;

        public ValidityRangeDouble(final double min, final double max)
        {
            _min = min;
            _max = max;
        }

        public boolean IsInRange()
        {
            return _value >= _min && _value <= _max;
        }

        public double Max()
        {
            return _max;
        }

        public double Min()
        {
            return _min;
        }

        @Override
        public String toString()
        {
            return _min + " - " + _max + " " + _mu.toString();
        }
    }

    @Override
    public String toString()
    {
        ValidSignalEnum vse = Validity();
        if(vse == ValidSignalEnum.Valid)
        {
            // Prints three decimals followed by a space and the unit, e.g. "40.000" plus the unit,
            // or just "40.000" when the unit is None.
            return String.format("%.3f%s", _value, _mu == MeasureUnitEnum.None ? "" : " " + _mu);
        }
        return vse.toString();
    }
}

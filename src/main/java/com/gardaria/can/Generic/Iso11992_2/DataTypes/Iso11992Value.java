/*
 * Base for a signal read from one, two or four raw bytes. It turns the bytes into an unsigned
 * number and sorts that number into a validity state using the top code bands. Subclasses fill
 * _rawValue and _mu and supply IsInRange(). Validity() calls IsInRange() whenever the bands say
 * Valid, so a subclass must be able to answer it as soon as its raw bytes are set. IsValid() is
 * true only for a Valid signal whose value is also in range.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

public abstract class Iso11992Value
{
    /**
     * Set by subclasses; MeasureUnit() returns it unchanged.
     */
    MeasureUnitEnum _mu;
    /**
     * Set by subclasses. Only lengths 1, 2 and 4 are decoded; any other length counts as an error.
     */
    byte[] _rawValue;

    public boolean IsValid()
    {
        return Validity() == ValidSignalEnum.Valid && IsInRange();
    }

    public MeasureUnitEnum MeasureUnit()
    {
        return _mu;
    }

    public byte[] RawValue()
    {
        return _rawValue;
    }

    /**
     * Returns -1 for a null, empty, 3-byte or longer-than-4 array. Otherwise it decodes 1, 2 or 4
     * bytes from offset 0.
     */
    public long RawValueNum()
    {
        if(RawValue() == null || RawValue().length == 0 || RawValue().length == 3 || RawValue().length > 4)
        {
            return -1;
        }

        if(RawValue().length == 1)
        {
            return Utilities.Unsigned2Int(RawValue()[0]);
        }
        else if(RawValue().length == 2)
        {
                return SerializeData.UshortDeSer(RawValue(),0);
        }

        return SerializeData.UintDeSer(RawValue(),0);
    }

    public abstract boolean IsInRange();

    /**
     * The highest band is tested first, and only a Valid result is then checked against
     * IsInRange().
     */
    public ValidSignalEnum Validity()
    {
        long val;
        ValidSignalEnum vse;

        // Applies the same length rule as RawValueNum(), but reports Error instead of -1.
        if(RawValue() == null || RawValue().length == 0 || RawValue().length == 3 || RawValue().length > 4)
        {
            return ValidSignalEnum.Error;
        }

        if(RawValue().length == 1)
        {
            val = Utilities.Unsigned2Int(RawValue()[0]);

            // With one byte, 0xFF is not available, 0xFE is an error, and 0xFD and 0xFC are
            // reserved. After those checks only 0xFB is above 250, so 251 is the sole specific
            // indicator and 0–250 are valid.
            if(val == 0xFF)
            {
                vse = ValidSignalEnum.NotAvailable;
            }
            else if(val == 0xFE)
            {
                vse = ValidSignalEnum.Error;
            }
            else if(val == 0xFD || val == 0xFC)
            {
                vse = ValidSignalEnum.Reserved;
            }
            else if(val > 250)
            {
                vse = ValidSignalEnum.SpecificIndicator;
            }
            else
            {
                vse = ValidSignalEnum.Valid;
            }
        }
        else if(RawValue().length == 2)
        {
            val = SerializeData.UshortDeSer(RawValue(),0);

            // Two bytes are classed by their high byte: 0xFFxx is not available, 0xFExx is an
            // error, 0xFCxx–0xFDxx are reserved and 0xFBxx is a specific indicator. For example,
            // 0xFAFF is still valid.
            if(val >= 0xFF00 && val <= 0xFFFF)
            {
                vse = ValidSignalEnum.NotAvailable;
            }
            else if(val >= 0xFE00 && val <= 0xFEFF)
            {
                vse = ValidSignalEnum.Error;
            }
            else if(val >= 0xFC00 && val <= 0xFDFF)
            {
                vse = ValidSignalEnum.Reserved;
            }
            else if(val >= 0xFB00 && val <= 0xFBFF)
            {
                vse = ValidSignalEnum.SpecificIndicator;
            }
            else
            {
                vse = ValidSignalEnum.Valid;
            }
        }
        else
        {
            val = SerializeData.UintDeSer(RawValue(),0);

            // Four bytes use the same bands on the top byte, so 0xFB000001 is a specific indicator
            // and 0xFAFFFFFF is valid.
            if(val >= 0xFF000000L && val <= 0xFFFFFFFFL)
            {
                vse = ValidSignalEnum.NotAvailable;
            }
            else if(val >= 0xFE000000L && val <= 0xFEFFFFFFL )
            {
                vse = ValidSignalEnum.Error;
            }
            else if(val >= 0xFC000000L && val <= 0xFDFFFFFFL)
            {
                vse = ValidSignalEnum.Reserved;
            }
            else if(val >= 0xFB000000L && val <= 0xFBFFFFFFL)
            {
                vse = ValidSignalEnum.SpecificIndicator;
            }
            else
            {
                vse = ValidSignalEnum.Valid;
            }
        }


        // A value in a valid band but outside the subclass's limits becomes ValueOutOfRange, so
        // IsValid() also fails for it.
        if(vse == ValidSignalEnum.Valid)
        {
            if(IsInRange())
            {
                vse = ValidSignalEnum.Valid;
            }
            else
            {
                vse = ValidSignalEnum.ValueOutOfRange;
            }
        }

        return vse;
    }

}

package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * Byte-coded counterpart of DiscountCardFeedback, with the same four codes 0x00 to 0x03. getValue
 * returns null for any other byte.
 */
public enum DiscountCardAcceptedFeedback {
    /// <summary>
    /// Discount Card is accepted
    /// </summary>
    DiscountAccepted((byte)0x00),
    /// <summary>
    /// An error has been occurred: Discount message (0xC6) has a wrong length
    /// </summary>
    ERROR_MessageC6WrongLenght((byte)0x01),
    /// <summary>
    /// An error has been occurred: Taxi is not on STOP state
    /// </summary>
    ERROR_NotOnSptoppedState((byte)0x02),
    /// <summary>
    /// An error has been occurred: Trip id is not the same with current trip id
    /// </summary>
    ERROR_WrongTripNumber((byte)0x03);

    private byte _value;

    DiscountCardAcceptedFeedback(byte value) {
        this._value = value;
    }

    public static DiscountCardAcceptedFeedback getValue(byte value)
    {
        for(DiscountCardAcceptedFeedback oneTie : values())
        {
            if (oneTie.getValue()== value)
                return oneTie;
        }

        //not in range
        return null;
    }

    public byte getValue()
    {
        return this._value;
    }
}

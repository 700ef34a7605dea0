package com.gardaria.android.libcomtax2.taximeter.objects;

// <summary>
// Feedback values for the discount card
// </summary>
public enum DiscountCardFeedback {
    /// <summary>
    /// Discount Card is accepted
    /// </summary>
    DiscountAccepted(0x00),
    /// <summary>
    /// An error has been occurred: Discount message (0xC6) has a wrong length
    /// </summary>
    ERROR_MessageC6WrongLength(0x01),
    /// <summary>
    /// An error has been occurred: Taxi is not on STOP state
    /// </summary>
    ERROR_NotOnStoppedState(0x02),
    /// <summary>
    /// An error has been occurred: Trip id is not the same with current trip id
    /// </summary>
    ERROR_WrongTripNumber(0x03);

    private int _value;

    DiscountCardFeedback(int value) {
        this._value = value;
    }

    /**
     * Int-valued twin of DiscountCardAcceptedFeedback, with codes 0 to 3. Any other value returns
     * null, so callers must check for it.
     */
    public static DiscountCardFeedback getValue(int value)
    {
        for(DiscountCardFeedback oneTie : values())
        {
            if (oneTie.getValue()== value)
                return oneTie;
        }

        //not in range
        return null;
    }

    public int getValue()
    {
        return this._value;
    }
}

package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * enum BlueBirdTariffSettingsSetResults
 */
public enum BlueBirdTariffSettingsSetResults {
    /// <summary>
	/// The operation was successful
	/// </summary>
	Success((byte)0x00),
    /// <summary>
    /// The system detected invalid status
    /// </summary>
    InvalidTaximeterStatus((byte)0x01),
    /// <summary>
    /// There is Ct2 message support without a valid ct2 message
    /// </summary>
    InvalidCt2Message((byte)0x02),
    /// <summary>
    /// There was a reported nonvalid question value
    /// </summary>
    InvalidQuestionValues((byte)0x03),
    /// <summary>
    /// Error  while saving the tariff variables
    /// </summary>
    ErrorSavingValues((byte)0x04),
    /// <summary>
    /// Crc calculation for the tariff variables failed
    /// </summary>
    ErrorUpdatyingTariffCRC((byte)0x05);

    private byte _value;

    BlueBirdTariffSettingsSetResults(byte value) {
        this._value = value;
    }

    /**
     * Maps a raw result byte to its constant by linear search. Only 0x00 to 0x05 match. Any other
     * byte returns null, so callers must check for null before switching on the result.
     */
    public static BlueBirdTariffSettingsSetResults getValue(byte value)
    {
        for(BlueBirdTariffSettingsSetResults oneTie : values())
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

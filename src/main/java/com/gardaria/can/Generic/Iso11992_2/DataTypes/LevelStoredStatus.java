package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public enum LevelStoredStatus {

    NoNewLevelStored((byte) 0),
    NewLevelStored((byte) 1),
    Error((byte) 2),
    NotAvailable((byte) 3);


    private byte _value;

    /**
     * Default Constructor
     *
     * @param value
     */
    private LevelStoredStatus(byte value) {
        _value = value;
    }

    /**
     * Get value
     *
     * @param value get Enum based on raw value
     * @return the LevelStoredStatus associated with value
     */
    public static LevelStoredStatus Value(byte value) {
        // No raw value ever yields null. Codes outside 0 to 3 become NotAvailable, just like raw
        // 3.
        for (LevelStoredStatus status : values())
            if (status.Value() == value)
                return status;
        return NotAvailable;
    }

    /**
     * @return the _value
     */
    public byte Value() {
        return _value;
    }

}

package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * Models all the possible taximeter operations
 */
public enum TaximeterOperations {
    /**
     * Values start at 1, so a byte 0 or one above 6 gives null from getValue.
     */
    TripStart((byte)1),
    TripStop((byte)2),
    TripEnd((byte)3),
    PrintLastTicket((byte)4),
    ActivateSurchargeMenu((byte)5),
    DeactivateSurchargeMenu((byte)6);

    private TaximeterOperations(byte value) {this._value = value;}

    private byte _value;

    /**
     * Converts the enumerator in its numerical value
     * @return The equivalent numerical value
     */
    public byte getValue() {
        return _value;
    }

    /**
     * Gets the matching enumerator starting from its numerical values
     * @param value The value in byte format
     * @return The matching enumerator or null if the enumerator can't be identified
     */
    public static TaximeterOperations getValue(byte value){
        for (TaximeterOperations statusCode: TaximeterOperations.values()){
            if(statusCode.getValue()==value)
                return statusCode;
        }
        return null;
    }
}

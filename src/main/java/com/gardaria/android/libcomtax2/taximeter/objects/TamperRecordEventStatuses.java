package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * Models all the possible tampering record even statutes
 */
public enum TamperRecordEventStatuses {
    Closed(0),
    /**
     * -106 is the signed Java byte for 0x96, so it matches a raw status byte widened to int.
     */
    Open(-106);

    private TamperRecordEventStatuses(int value) {this._value = value;}

    private int _value;

    /**
     * Converts the enumerator in its numerical value
     * @return The equivalent numerical value
     */
    public int getValue() {
        return _value;
    }

    /**
     * Gets the matching enumerator starting from its numerical values
     * @param value The value in byte format
     * @return The matching enumerator or null if the enumerator can't be identified
     */
    public static TamperRecordEventStatuses getValue(int value){
        // Any value other than 0 or -106 returns null.
        for (TamperRecordEventStatuses statusCode: TamperRecordEventStatuses.values()){
            if(statusCode.getValue()==value)
                return statusCode;
        }
        return null;
    }
}

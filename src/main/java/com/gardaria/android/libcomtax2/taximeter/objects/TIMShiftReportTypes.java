package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * Defines the possible TIM shift report types
 */
public enum TIMShiftReportTypes {
    OpenShift((byte)1),
    CloseShift((byte)2);

    private TIMShiftReportTypes(byte value) {this._value = value;}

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
    public static TIMShiftReportTypes getValue(byte value){
        // Reverse lookup from the wire byte. Only 1 and 2 are known, so 0 or any other byte
        // returns null.
        for (TIMShiftReportTypes statusCode: TIMShiftReportTypes.values()){
            if(statusCode.getValue()==value)
                return statusCode;
        }
        return null;
    }
}

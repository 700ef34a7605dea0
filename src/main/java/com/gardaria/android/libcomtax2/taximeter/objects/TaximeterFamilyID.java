package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * Models the family ID for the taximeter
 */
public enum TaximeterFamilyID {
    F1F3((byte)0x03);

    private TaximeterFamilyID(byte value) {this._value = value;}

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
    public static TaximeterFamilyID getValue(byte value){
        // Only 0x03 maps to F1F3. Every other family byte returns null, so a new family needs its
        // own constant.
        for (TaximeterFamilyID statusCode: TaximeterFamilyID.values()){
            if(statusCode.getValue()==value)
                return statusCode;
        }
        return null;
    }
}

package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * Various types of TIM response
 */
public enum TIMResponseTypes {
    GenericAPDU((byte)0),
    PublicKey((byte)0x01),
    Certificate((byte)0x02);

    private TIMResponseTypes(byte value) {
        this._value = value;
    }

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
    public static TIMResponseTypes getValue(byte value){
        // Reverse lookup from the wire byte. It is distinct from the instance getValue() despite
        // the shared name.
        for (TIMResponseTypes statusCode:TIMResponseTypes.values()){
            if(statusCode.getValue()==value)
                return statusCode;
        }
        // Bytes other than 0, 1 and 2 yield null rather than an exception. A switch on that null
        // throws NullPointerException.
        return null;
    }
}

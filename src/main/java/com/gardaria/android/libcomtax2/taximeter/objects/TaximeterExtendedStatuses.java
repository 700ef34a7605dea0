package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * List odf all possible extended taximeter statutes
 */
public enum TaximeterExtendedStatuses {
    /**
     * Wire values are the ASCII digits '1' to '5' (0x31 to 0x35), not raw 1 to 5. A byte 1 returns
     * null from getValue.
     */
    ForHire((byte)'1'),
    Hired((byte)'2'),
    Stopped((byte)'3'),
    SpecialFunction((byte)'4'),
    IdleMode((byte)'5');

    private TaximeterExtendedStatuses(byte value) {this._value = value;}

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
    public static TaximeterExtendedStatuses getValue(byte value){
        for (TaximeterExtendedStatuses statusCode: TaximeterExtendedStatuses.values()){
            if(statusCode.getValue()==value)
                return statusCode;
        }
        return null;
    }
}

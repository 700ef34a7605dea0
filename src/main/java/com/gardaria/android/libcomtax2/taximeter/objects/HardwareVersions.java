package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * The enum Hardware versions.
 */
public enum HardwareVersions {

    /**
     * F 1 plus hardware versions.
     */
    F1Plus((byte)0),
    /**
     * F 3 plus hardware versions.
     */
    F3Plus((byte)1),
    /**
     * F 1 embedded hardware versions.
     */
    F1Embedded((byte)2),
    /**
     * F 1 mirror hardware versions.
     */
    F1Mirror((byte)3),
    /**
     * Force one hardware versions.
     */
    ForceOne((byte)4),
    /**
     * X 1 hardware versions.
     */
    X1((byte)5),
    /**
     * G 14 ce hardware versions.
     */
    G14CE((byte)6),
    /**
     * M 1 mdt hardware versions.
     */
    M1MDT((byte)7);

    /**
     * Codes 0 to 7 map one-to-one to the constants.
     */
    private byte _value;

    HardwareVersions(byte value) {
        this._value = value;
    }

    /**
     * Gets value.
     *
     * @param value the value
     * @return the value
     */
    public static HardwareVersions getValue(byte value) {
        // An unknown code returns null, and GeneralInfo stores that null in HardwareVersion as is.
        for (HardwareVersions versions : HardwareVersions.values()) {
            if (versions.getValue() == value) {
                return versions;
            }
        }
        return null;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public byte getValue() {
        return this._value;
    }
}

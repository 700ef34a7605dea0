package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * The enum Gps fix modes.
 */
public enum GPSFixModes {

    /**
     * No fix gps fix modes.
     */
    NoFix((byte)0),
    /**
     * No receiver gps fix modes.
     */
    NoReceiver((byte)1),
    /**
     * Fix 2 d gps fix modes.
     */
    Fix2D((byte)2),
    /**
     * Fix 3 d gps fix modes.
     */
    Fix3D((byte)3);

    private byte _value;

    GPSFixModes(byte value) {

       _value = value;

    }

    /**
     * Gets value.
     *
     * @param value the value
     * @return the value
     */
    public static GPSFixModes getValue(byte value) {

        // Only the codes 0 to 3 map to a constant.
        for (GPSFixModes fixModes : GPSFixModes.values()) {
            if (fixModes.getValue() == value) {
                return fixModes;
            }
        }

        // Any other byte yields null, so callers storing the result may hold a null FixMode.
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

};

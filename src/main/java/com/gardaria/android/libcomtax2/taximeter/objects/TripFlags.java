/*
 * Names the trip flag bits held in TripFlagsContainer.Mask, 1 and 2; getValue(byte) returns null
 * for any other byte, including a combination such as 3.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum TripFlags {
    MinimumFare((byte)1),
    DynamicForfait((byte)2);

    private byte _value;

    TripFlags(byte value) {
        _value = value;
    }

    public static TripFlags getValue(byte value) {
        for (TripFlags tf : TripFlags.values()) {
            if (tf.getValue() == value) {
                return tf;
            }
        }
        return null;
    }
    public byte getValue() {
        return _value;
    }
}

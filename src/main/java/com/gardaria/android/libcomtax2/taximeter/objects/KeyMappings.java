/*
 * Names each key by its bit in a key mask, in the same bit order KeyEcho decodes, with zero
 * meaning no key.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum KeyMappings {

    NotMapped((byte)0),
    OP((byte)0x01),
    K1((byte)0x10),
    K2((byte)0x08),
    K3((byte)0x04),
    K4((byte)0x02);

    private byte _value;

    KeyMappings(byte value) {

        this._value = value;

    }

    /**
     * Matches only exact single-bit values, so a combined mask such as 0x03 returns null.
     */
    public static KeyMappings getValue(byte value) {

        for (KeyMappings keyMappings : KeyMappings.values()) {
            if (keyMappings.getValue() == value) {
                return keyMappings;
            }
        }

        return null;

    }

    public byte getValue() {
        return this._value;
    }

};

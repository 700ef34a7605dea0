/*
 * Maps a result byte, 0 for success or 1 for an invalid taximeter status, to a constant;
 * getValue(byte) returns null for any other byte.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum OnCallStatusClearResults {
    Success((byte)0),
    InvalidTaximeterStatus((byte)1);

    private byte _value;

    OnCallStatusClearResults(byte value) {
        this._value = value;
    }

    public byte getValue() {
        return _value;
    }

    public static OnCallStatusClearResults getValue(byte value) {
        OnCallStatusClearResults[] values = OnCallStatusClearResults.values();
        for(OnCallStatusClearResults v : values) {
            if(v.getValue() == value) {
                return v;
            }
        }
        return null;
    }
}

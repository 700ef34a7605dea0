/*
 * Maps result bytes 0 to 3 to constants, success and three failure kinds; getValue(byte) scans
 * them and returns null for any byte outside that range.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum OnCallStatusSetResults {
    Success((byte)0),
    InvalidTaximeterStatus((byte)1),
    InvalidCt2Message((byte)2),
    InvalidParameter((byte)3);

    private byte _value;

    OnCallStatusSetResults(byte value) {
        this._value = value;
    }

    public byte getValue() {
        return _value;
    }

    public static OnCallStatusSetResults getValue(byte value) {
        OnCallStatusSetResults[] values = OnCallStatusSetResults.values();
        for(OnCallStatusSetResults v : values) {
            if(v.getValue() == value) {
                return v;
            }
        }
        return null;
    }
}

/*
 * Converts the answer-required byte to a constant and back; only 0x00 and 0x01 are known, and
 * getValue(byte) returns null for any other byte.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum LockAnswerRequired {
    NoAnswerRequired((byte)0x00),
    ServerConfirmation((byte)0x01);

    private byte _value;

    LockAnswerRequired(byte value) {
        _value = value;
    }

    public byte getValue() {
        return _value;
    }

    public static LockAnswerRequired getValue(byte value) {
        LockAnswerRequired[] values = LockAnswerRequired.values();
        for(LockAnswerRequired v : values) {
            if(v.getValue() == value) {
                return v;
            }
        }
        return null;
    }
}

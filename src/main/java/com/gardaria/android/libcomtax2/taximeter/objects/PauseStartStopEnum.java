/*
 * Maps pause action bytes to constants. Value(byte) returns NoAction (-1) rather than null for
 * unknown bytes, and codes 0 and 3 are separate constants.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum PauseStartStopEnum {
    StopPauseIfOpen_0((byte)0),
    OpenPause((byte)1),
    TogglePause((byte)2),
    StopPauseIfOpen_3((byte)3),
    NoAction((byte)-1);

    private byte _value;

    PauseStartStopEnum(byte value) {
        _value = value;
    }

    static public PauseStartStopEnum Value(byte value) {
        for(PauseStartStopEnum e : values()) {
            if (e.Value() == value) {
                return e;
            }
        }
        return NoAction;
    }

    public byte Value() {
        return _value;
    }
}

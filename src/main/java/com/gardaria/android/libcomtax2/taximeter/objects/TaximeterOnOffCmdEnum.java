package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * All the commands on idle state
 */
public enum TaximeterOnOffCmdEnum {
    /**
     * There is no byte-to-constant lookup here, unlike the sibling enums.
     */
    Sleep((byte)0), Idle((byte)1), ExitFromIdle((byte)2);

    private TaximeterOnOffCmdEnum(byte value) {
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
}

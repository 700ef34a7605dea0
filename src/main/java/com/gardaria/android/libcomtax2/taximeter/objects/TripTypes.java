/*
 * Maps trip type codes to named trip kinds; getValue(byte) scans the constants and returns null
 * for an unlisted code.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum TripTypes {
    /**
     * Codes are ASCII digit characters, so a raw byte 0x31 ('1') maps to BlackTrip, while '6' and
     * plain numbers 0 to 7 match nothing.
     */
    NormalIRinstalled((byte)'0'),
    BlackTrip((byte)'1'),
    NormalNoSeatSensor((byte)'2'),
    ForfaitTrip((byte)'3'),
    AccountTrip((byte)'4'),
    TripOpenedByPassengerSensor((byte)'5'),
    OdometerDisconnectedTrip((byte)'7');

    private byte _value;

    TripTypes(byte value) {
        _value = value;
    }

    public static TripTypes getValue(byte value)
    {
        for(TripTypes type : TripTypes.values())
        {
            if (type.getValue() == value)
            {
                return type;
            }
        }
        return null;
    }

    public byte getValue() {
        return _value;
    }
}

package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * Models all the possible values for tampering record types
 */
public enum TamperRecordTypes {
    /**
     * AllTypes is a real constant for 0, so getValue((byte)0) returns it rather than null.
     */
    AllTypes((byte)0),
    PassengerSensor_ShortCircuit((byte)1),
    PassengerSensor_OpenCircuit((byte)2),
    PowerSupply_Disconnection((byte)3),
    Printer_Disconnection((byte)4),
    Printer_SwitchOff((byte)5),
    Printer_PaperMissing((byte)6),
    TaxiLight_Disconnection((byte)7);

    private TamperRecordTypes(byte value) {this._value = value;}

    private byte _value;

    /**
     * Converts the enumerator in its numerical value
     * @return The equivalent numerical value
     */
    public byte getValue() {
        return _value;
    }

    /**
     * Gets the matching enumerator starting from its numerical values
     * @param value The value in byte format
     * @return The matching enumerator or null if the enumerator can't be identified
     */
    public static TamperRecordTypes getValue(byte value){
        // Bytes outside 0..7 return null. Each value is unique, so the order of the constants does
        // not affect the result.
        for (TamperRecordTypes statusCode: TamperRecordTypes.values()){
            if(statusCode.getValue()==value)
                return statusCode;
        }
        return null;
    }
}

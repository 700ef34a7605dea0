/*
 * Decodes two-bit status fields: each accessor shifts one of A() through H() right by 0, 2, 4 or 6
 * and masks with 0x3, so every result lies from 0 to 3 and can be compared with the IO_VALUE_*
 * constants. A() through G() are each split into four named fields, while H() supplies one at
 * shift 0. IO17 to IO24 repeat seven of the named fields under numeric names, and toString prints
 * only those seven.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.protocols.Utils.Utilities;

public class PGN_A700_AuxiliaryIOStatus2 extends AbstractJ1939Data
{
    /**
     * ON and OFF are the lower two of the four codes a field can hold; every accessor returns one
     * of the four values declared here.
     */
    public static final byte IO_VALUE_ON=0x1;

    public static final byte IO_VALUE_OFF=0x0;

    /**
     * Not used
     */
    public static final byte IO_VALUE_NOTUSED=0x2;

    /**
     * Invalid state
     */
    public static final byte IO_VALUE_ERR=0x3;

    // Each IO value is a two-bit field of the data bytes (see IO_VALUE_* constants)
    public byte IO_FrontDoorSignal(){return (byte) ((C()>>4)&0x3);}
    /**
     * If F() yields a value whose low eight bits are 1000 0000, shifting by 6 and masking gives 2,
     * IO_VALUE_NOTUSED; the 0x3 mask discards any sign bits the shift carries in, so the result is
     * the same either way.
     */
    public byte IO_RetarderHighTemperatureAlarmSignal(){return (byte) ((F()>>6)&0x3);}
    public byte IO_MiddleDoorSignal(){return (byte) ((C()>>6)&0x3);}
    /**
     * SeriousFailure, BrakePressureAlarm, OilPressureAlarm and WaterLevelAlarm split A() at shifts
     * 0, 2, 4 and 6; the other bytes are split the same way, four fields each.
     */
    public byte IO_SeriousFailure(){return (byte) ((A())&0x3);}
    public byte IO_ABSWork(){return (byte) ((F()>>2)&0x3);}
    public byte IO_LowBeamSignal(){return (byte) ((D()>>4)&0x3);}
    public byte IO_WaterLevelAlarm(){return (byte) ((A()>>6)&0x3);}
    public byte IO_OilPressureAlarm(){return (byte) ((A()>>4)&0x3);}
    public byte IO_FuelOrBatteryLevel(){return (byte) ((H())&0x3);}
    public byte IO_ReverseSignal(){return (byte) ((C()>>2)&0x3);}
    public byte IO_HornSignal(){return (byte) ((D())&0x3);}
    public byte IO_BrakingStatus(){return (byte) ((E()>>4)&0x3);}
    public byte IO_RetarderWork(){return (byte) ((F())&0x3);}
    public byte IO_FuelOrBatteryWarning(){return (byte) ((B()>>4)&0x3);}
    public byte IO_OilFilterBlockingSignal(){return (byte) ((G()>>2)&0x3);}
    public byte IO_EngineCompartmentTemperatureAlarmSignal(){return (byte) ((G())&0x3);}
    public byte IO_FogLightsSignal(){return (byte) ((D()>>2)&0x3);}
    public byte IO_FuelFilterBlockingSignal(){return (byte) ((G()>>4)&0x3);}
    public byte IO_BrakeShoeWearAlarm(){return (byte) ((B())&0x3);}
    public byte IO_LeftTurnSignal(){return (byte) ((E())&0x3);}
    public byte IO_HighBeamSignal(){return (byte) ((D()>>6)&0x3);}
    public byte IO_NeutralSignal(){return (byte) ((C())&0x3);}
    public byte IO_HeaterWork(){return (byte) ((F()>>4)&0x3);}
    public byte IO_RightTurnSignal(){return (byte) ((E()>>2)&0x3);}
    public byte IO_HandBrakeStatus(){return (byte) ((E()>>6)&0x3);}
    public byte IO_BrakePressureAlarm(){return (byte) ((A()>>2)&0x3);}
    public byte IO_AirConditionerStatus(){return (byte) ((B()>>6)&0x3);}
    public byte IO_AirFilterJamAlarm(){return (byte) ((B()>>2)&0x3);}
    public byte IO_OilTemperatureAlarmSignal(){return (byte) ((G()>>6)&0x3);}

    /**
     * IO17 to IO20 read the same fields as SeriousFailure, BrakePressureAlarm, OilPressureAlarm
     * and WaterLevelAlarm, and IO22 to IO24 match BrakeShoeWearAlarm, AirFilterJamAlarm and
     * FuelOrBatteryWarning, so a change to one bit position must be made in both places.
     */
    public byte IO17() {return (byte) ((A())&0x3);}
    public byte IO18() {return (byte) ((A()>>2)&0x3);}
    public byte IO19() {return (byte) ((A()>>4)&0x3);}
    public byte IO20() {return (byte) ((A()>>6)&0x3);}
    public byte IO22() {return (byte) ((B())&0x3);}
    public byte IO23() {return (byte) ((B()>>2)&0x3);}
    public byte IO24() {return (byte) ((B()>>4)&0x3);}

    @Override
    public String toString()
    {
        // Lists only IO17 to IO24, in that order, through Utilities.ArrayPrint with a comma
        // separator; the other named fields do not appear.
        return Utilities.ArrayPrint(",",IO17(),IO18(),IO19(),IO20(),IO22(),IO23(),IO24());
    }
}

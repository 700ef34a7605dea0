/*
 * Holds a short bit mask of light outputs, one bit per output from 0x01 to 0x400, with a boolean
 * getter and setter per output that pass that bit to the inherited FlagCheck and FlagSet. The enum
 * also names two group masks for whole-set values. Callers set or read outputs one at a time, or
 * switch all off with NoneSet.
 */
package com.gardaria.protocols.ComTax6.DigitalIO;

import com.gardaria.protocols.Utils.FlagContainerShort;

public class DigitalOutputs extends FlagContainerShort {
    public enum DigitalOutputFlagEnum
    {
    	None((short) 0),

    	LightOutTaxi((short) 0x01),
    	LightOut1((short) 0x02),
    	LightOut2((short) 0x04),
    	LightOut3((short) 0x08),
    	LightOut4((short) 0x10),
    	ExtraLightOut1((short) 0x20),
    	ExtraLightOut2((short) 0x40),
    	ExtraLightOut3((short) 0x80),
    	ExtraLightOut4((short) 0x100),
    	ExtraLightOut5((short) 0x200),
    	ExtraLightOut6((short) 0x400),

    	/**
    	 * Group masks are built by OR-ing the single bits declared above them, and must stay after
    	 * those constants because naming a later enum constant in an initializer is an illegal
    	 * forward reference. AllOutAndExtra is 0x7FF, all eleven bits, well within the short
    	 * range.
    	 */
    	AllOutAndExtra((short)    (LightOutTaxi.Value() | LightOut1.Value() | LightOut2.Value() | LightOut3.Value() | LightOut4.Value() |
    								ExtraLightOut1.Value() | ExtraLightOut2.Value() | ExtraLightOut3.Value() | ExtraLightOut4.Value() |
    								ExtraLightOut5.Value() | ExtraLightOut6.Value())),

    	/**
    	 * AllOut covers the taxi light and LightOut1 to LightOut4, giving 0x1F.
    	 */
    	AllOut((short)    (LightOutTaxi.Value() | LightOut1.Value() | LightOut2.Value() | LightOut3.Value() | LightOut4.Value()));

        private short _value;

        DigitalOutputFlagEnum(short value) { _value = value; }

        /**
         * Scans the constants in declaration order for an exact value match and falls back to
         * None. Value((short)0x1F) returns AllOut, but a partial mix such as 0x03 matches nothing
         * and returns None, so this cannot decode arbitrary masks.
         */
        public static DigitalOutputFlagEnum Value(short value)
        {
            for (DigitalOutputFlagEnum cpm : DigitalOutputFlagEnum.values())
                if (cpm.Value() == value)
                    return cpm;

            return None;
        }
        public short Value() { return _value; }
    }

    public DigitalOutputs() { _mask = 0; }
    /**
     * Stores the mask as given; bits above 0x400 are kept but have no accessor.
     */
    public DigitalOutputs(short mask) { _mask = mask; }

    public boolean ExtraLightOut1Get() { return FlagCheck(DigitalOutputFlagEnum.ExtraLightOut1.Value()); }
    public void ExtraLightOut1Set(boolean val) { FlagSet(DigitalOutputFlagEnum.ExtraLightOut1.Value(), val); }

    public boolean ExtraLightOut2Get() { return FlagCheck(DigitalOutputFlagEnum.ExtraLightOut2.Value()); }
    public void ExtraLightOut2Set(boolean val) { FlagSet(DigitalOutputFlagEnum.ExtraLightOut2.Value(), val); }

    public boolean ExtraLightOut3Get() { return FlagCheck(DigitalOutputFlagEnum.ExtraLightOut3.Value()); }
    public void ExtraLightOut3Set(boolean val) { FlagSet(DigitalOutputFlagEnum.ExtraLightOut3.Value(), val); }

    public boolean ExtraLightOut4Get() { return FlagCheck(DigitalOutputFlagEnum.ExtraLightOut4.Value()); }
    public void ExtraLightOut4Set(boolean val) { FlagSet(DigitalOutputFlagEnum.ExtraLightOut4.Value(), val); }

    public boolean ExtraLightOut5Get() { return FlagCheck(DigitalOutputFlagEnum.ExtraLightOut5.Value()); }
    public void ExtraLightOut5Set(boolean val) { FlagSet(DigitalOutputFlagEnum.ExtraLightOut5.Value(), val); }

    public boolean ExtraLightOut6Get() { return FlagCheck(DigitalOutputFlagEnum.ExtraLightOut6.Value()); }
    public void ExtraLightOut6Set(boolean val) { FlagSet(DigitalOutputFlagEnum.ExtraLightOut6.Value(), val); }

    public boolean LightOut1Get() { return FlagCheck(DigitalOutputFlagEnum.LightOut1.Value()); }
    public void LightOut1Set(boolean val) { FlagSet(DigitalOutputFlagEnum.LightOut1.Value(), val); }

    public boolean LightOut2Get() { return FlagCheck(DigitalOutputFlagEnum.LightOut2.Value()); }
    public void LightOut2Set(boolean val) { FlagSet(DigitalOutputFlagEnum.LightOut2.Value(), val); }

    public boolean LightOut3Get() { return FlagCheck(DigitalOutputFlagEnum.LightOut3.Value()); }
    public void LightOut3Set(boolean val) { FlagSet(DigitalOutputFlagEnum.LightOut3.Value(), val); }

    public boolean LightOut4Get() { return FlagCheck(DigitalOutputFlagEnum.LightOut4.Value()); }
    public void LightOut4Set(boolean val) { FlagSet(DigitalOutputFlagEnum.LightOut4.Value(), val); }

    public boolean LightOutTaxiGet() { return FlagCheck(DigitalOutputFlagEnum.LightOutTaxi.Value()); }
    public void LightOutTaxiSet(boolean val) { FlagSet(DigitalOutputFlagEnum.LightOutTaxi.Value(), val); }

    /**
     * Compares the whole mask with zero, so it is true only when every output is off.
     */
    public boolean NoneGet() { return _mask == DigitalOutputFlagEnum.None.Value(); }
    public void NoneSet() { _mask = DigitalOutputFlagEnum.None.Value(); }

 }

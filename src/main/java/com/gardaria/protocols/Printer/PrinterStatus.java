/*
 * Wraps a printer status byte in FlagContainerByte and reads four named single-bit flags from it
 * through the inherited FlagCheck. A mask is set at construction, either the default 0x80 or a
 * caller's value validated against a fixed upper nibble.
 */
package com.gardaria.protocols.Printer;

import com.gardaria.protocols.Utils.FlagContainerByte;

import unnamed.MultiTypeFactory;

public class PrinterStatus
        extends FlagContainerByte
{
    public enum PrinterStatusFlags
    {
        PaperPresent ((byte)0x01),
        LeverDown    ((byte)0x02),
        PrinterSwitchOn ((byte)0x04),
        HeadTemperatureNormal ((byte)0x08);
        
        public byte Value()
        {
            return this._value;
        }
        
        /**
         * Matches one exact flag value only, so a combined value such as 0x03 gives null.
         */
        public static PrinterStatusFlags ToEnum(byte val)
        {
            for (PrinterStatusFlags pp : values())
                if (pp.Value() == val)
                    return pp;

            return null;
        }

        private byte _value;
        
        private PrinterStatusFlags(byte val)
        {
            this._value = val;
        }
    }
    
	public PrinterStatus()
	{
        this._mask = (byte)0x80;
	}
	
	/**
	 * The upper four bits must be 1000 while the lower four are free, e.g. 0x8F is accepted and
	 * 0x90 is rejected through MultiTypeFactory.throwException.
	 */
	public PrinterStatus(byte mask)
	{
        if ((mask & 0xF0) != 0x80)
            MultiTypeFactory.throwException("invalid mask value, it must be 0x1000XXXX");
        else
            this._mask = mask;
	}
	
	public boolean HeadTemperatureNormalGet()
	{
		return  this.FlagCheck(PrinterStatusFlags.HeadTemperatureNormal.Value());
	}

    public boolean LeverDownGet()
    {
    	return  this.FlagCheck(PrinterStatusFlags.LeverDown.Value());
    }

    public boolean PaperPresentGet()
    {
    	return  this.FlagCheck(PrinterStatusFlags.PaperPresent.Value());
    }

    public boolean PrinterSwitchOnGet()
    {
    	return  this.FlagCheck(PrinterStatusFlags.PrinterSwitchOn.Value());
    }
    
}

/*
 * Maps printer port choices to byte codes; ToEnum searches the constants in order and returns null
 * for an unmatched code.
 */
package com.gardaria.protocols.Printer;

public enum PrinterPort
{
    Default ((byte)0),
    COM1    ((byte)1),
    COM2    ((byte)2);
    
    public byte Value()
    {
        return this._value;
    }
    
    public static PrinterPort ToEnum(byte val)
    {
    	for (PrinterPort pp : values())
    		if (pp.Value() == val)
    			return pp;
    	
    	return null;
    }

    private byte _value;
    
    private PrinterPort(byte val)
    {
        this._value = val;
    }
}

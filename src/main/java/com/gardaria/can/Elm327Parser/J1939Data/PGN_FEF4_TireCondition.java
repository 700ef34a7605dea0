/*
 * Reads tire state from the message data. AU() carries the position nibbles, BU() the pressure,
 * CU() and DU() a two-part temperature, and EU() and HU() packed status bits. Each accessor
 * recomputes its value when called, and toString joins all of them into one comma-separated line.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.DegreeCelsius;
import com.gardaria.can.Elm327Parser.DataTypes.Kilopascal;
import com.gardaria.protocols.Utils.Utilities;

public class PGN_FEF4_TireCondition extends AbstractJ1939Data
{
	public	static	final	int PressureValveDetection_NOTUSED=0;
	public	static	final	int PressureValveDetection_OVERPRESSURE_25=1;
	public	static	final	int PressureValveDetection_NORMALPRESSURE=2;
	public	static	final	int PressureValveDetection_LOWPRESSURE_12_5=3;
	public	static	final	int PressureValveDetection_ULTRALOWPRESSURE_25=4;
	public	static	final	int PressureValveDetection_UNDEFINED=5;
	public	static	final	int PressureValveDetection_NOTCOMMUNICATING=6;
	
	public	boolean	HighTemperatureWarning()
	{
		// Uses bit 4 of EU(). Bit 5 and the bit pairs 2–3 and 0–1 of the same value feed the other
		// status accessors.
		return	((EU()>>4)&0x01)==1;		
	}
	
	public	int	Position()	{	return	AU();	}
	
	/**
	 * Takes the upper four bits of Position(), so 0x35 gives shaft 3 and tire 5.
	 */
	public	int	PositionShaft() {	return	(Position()>>4)&0x0F;	}
	public	int	PositionTire()	{	return	Position()&0x0F;	}
	
	public	Kilopascal	Pressure()
	{
		return	new Kilopascal(BU()*4,0,1000);
	}

	/**
	 * Keeps the top three bits of HU(), giving 0..7. An HU() of 0xC0 shifted by 5 gives 6, the
	 * NOTCOMMUNICATING constant.
	 */
	public	int	PressureValveDetection() {	return	(HU()>>5)&0x07;	}
	
	public	DegreeCelsius	Temperature()
	{
		double	num;
		
		// Adds CU() to DU()*256, scales by 1/32 and subtracts 273. For example, CU 160 and DU 36
		// give 9376/32 = 293, and 293-273 = 20.
		num=(CU()+((double)DU())*256)*0.03125-273; 
		
		return	new DegreeCelsius(num,-273,1000); 
	}
	
	public	boolean	TyreSignalAcceptanceWarning()
	{
		return	((EU()>>5)&0x01)==1;		
	}
	
	public	static	final	int TireStatus_NORMAL=0;
	public	static	final	int TireStatus_RAPIDLEAKAGE=1;
	public	static	final	int TireStatus_NULL2=2;	//Error indicator (not available)
	public	static	final	int TireStatus_NULL3=3;	//Not available
	
	public	int	TyreStatus() {	return	(EU()>>2)&0x03;	}
	
	public	static	final	int WheelSensorStatus_OFF=0;
	public	static	final	int WheelSensorStatus_ON=1;
	public	static	final	int WheelSensorStatus_NULL2=2; //Error indicator
	public	static	final	int WheelSensorStatus_NULL3=3; //Not Available
	
	public	int	WheelSensorStatus() {	return	EU()&0x03;	}

	@Override
	public String toString()
	{
		return	Utilities.ArrayPrint(",",new Object[]{Position(),Pressure().toString(),Temperature(),WheelSensorStatus(),TyreStatus(),PrintBooleanTF(HighTemperatureWarning()),
				PrintBooleanTF(TyreSignalAcceptanceWarning()),PressureValveDetection()});
	}
}

/*
 * Reads atmospheric pressure from AU(), intake air temperature from FU() and a temperature from
 * DU() and EU(). That last value uses the same 1/32 scale and -273 offset as the tire message.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.DegreeCelsius;
import com.gardaria.can.Elm327Parser.DataTypes.Kilopascal;

public class PGN_FEF5_ExternalTemperature extends AbstractJ1939Data
{
	public	Kilopascal	AtmosphericPressure() {	return	new	Kilopascal(AU(),0,256);	}
	
	/**
	 * An FU() of 65 gives 25.
	 */
	public	DegreeCelsius	IntakeAirTemperature() {	return	new	DegreeCelsius(FU()-40,-40,215);	}
	
	public	DegreeCelsius	Temperature()
	{
		double	num;
		
		num=(DU()+((double)EU())*256)*0.03125-273; 
		
		return	new DegreeCelsius(num,-273,1000); 
	}
	
	@Override
	public String toString()
	{
		return	Temperature().toString()+","+IntakeAirTemperature()+","+AtmosphericPressure();
	}
}

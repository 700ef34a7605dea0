/*
 * Decodes a fuel rate from the message data by combining AU() with BU() times 256 and dividing the
 * sum by 20.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.LitresPerHour;

public class PGN_FEF2_FuelEconomy extends AbstractJ1939Data
{
	public	LitresPerHour	FuelRate()
	{
		double	num;
		
		num=(AU()+((double)BU())*256)/20.0;
		
		return	new LitresPerHour(num,0,3212.75); 
	}
	
	@Override
	public String toString()
	{
		return FuelRate().toString();
	}
}

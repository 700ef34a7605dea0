/*
 * Reports a voltage built from EU() plus FU()*256 and scaled by 0.05. For example, EU 24 with FU 1
 * gives 280*0.05 = 14.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.Volt;

public class PGN_FEF7_VehicleElectricalPower1 extends AbstractJ1939Data
{
	public	Volt	Battery()
	{
		double	num;
		
		num=(EU()+((double)FU())*256)*0.05; 
		
		return	new Volt(num,0,3212.75); 		
	}
	
	@Override
	public String toString()
	{
		return	Battery().toString();
	}
}

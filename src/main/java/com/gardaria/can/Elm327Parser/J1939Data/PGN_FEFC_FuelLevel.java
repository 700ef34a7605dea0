/*
 * Reports two percentages from BU() and GU(), each scaled by 0.4, so a value of 250 gives 100.
 * toString joins the two with a comma.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.Percent;

public class PGN_FEFC_FuelLevel extends AbstractJ1939Data
{
	public	Percent	Level1()
	{
		return	new Percent(BU()*0.4,0,100);
	}
	
	public	Percent	Level2()
	{
		return	new Percent(GU()*0.4,0,100);		
	}
	
	@Override
	public	String	toString()
	{
		return	Level1().toString()+","+Level2().toString();
	}
}

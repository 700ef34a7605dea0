/*
 * Exposes one pressure reading equal to twice AU(), so an AU() of 100 gives 200, and toString
 * prints only that value.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.Kilopascal;

public class PGN_FEF6_IntakeExhaustConditions1 extends AbstractJ1939Data
{
	public	Kilopascal	Pressure() {	return new Kilopascal(AU()*2,0,500);		}
	
	@Override
	public String toString()
	{
		return	Pressure().toString();
	}
}

/*
 * Decodes a status message: paired engine and battery fault flags from B(), C() and D(), two
 * compartment temperatures from E() and F(), and a life signal from H(). In each flag pair bit 0
 * is the engine flag and bit 1 the battery flag. toString prints the six flags through
 * PrintBooleanTF in B, C, D order, then both temperatures.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;
import com.gardaria.can.Elm327Parser.DataTypes.DegreeCelsius;
import com.gardaria.protocols.Utils.Utilities;

public class PGN_FC00_CustomFieldStatus extends AbstractJ1939Data
{
	public byte LifeSignal()
	{
		// Returned unscaled, exactly as H() gives it.
		return H();
	}

	public boolean GasBlockageFaultFlagEngine()
	{
		// True only when bit 0 is set, so a C() value of 3 sets both gas flags and 2 sets only the
		// battery flag.
		return (C() & 0x1) == 1;
	}
	public boolean GasBlockageFaultFlagBattery()
	{
		return ((C() >> 1) & 0x1) == 1;
	}

	public boolean CommunicationFaultFlagEngine()
	{
		return (B() & 0x1) == 1;
	}
	public boolean CommunicationFaultFlagBattery()
	{
		return ((B() >> 1) & 0x1) == 1;
	}

	public boolean SmokeEmergencyAlarmFaultFlagEngine()
	{
		return (D() & 0x1) == 1;
	}
	public boolean SmokeEmergencyAlarmFaultFlagBattery()
	{
		return ((D() >> 1) & 0x1) == 1;
	}

	public DegreeCelsius TemperatureEngineCompartment()
	{
		// E() is used unscaled and with no offset, stored with a range of -128 to 127; F() is
		// treated the same way below.
		return new DegreeCelsius(E(),-128,127);
	}
	public DegreeCelsius TemperatureBatteryCompartment()
	{
		return new DegreeCelsius(F(),-128,127);
	}

	@Override
	public String toString()
	{
		return Utilities.ArrayPrint(",",
			PrintBooleanTF(CommunicationFaultFlagEngine()),
			PrintBooleanTF(CommunicationFaultFlagBattery()),
			PrintBooleanTF(GasBlockageFaultFlagEngine()),
			PrintBooleanTF(GasBlockageFaultFlagBattery()),
			PrintBooleanTF(SmokeEmergencyAlarmFaultFlagEngine()),
			PrintBooleanTF(SmokeEmergencyAlarmFaultFlagBattery()),
			TemperatureEngineCompartment(),
			TemperatureBatteryCompartment());
	}
}

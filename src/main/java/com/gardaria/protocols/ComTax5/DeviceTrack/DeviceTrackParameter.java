/*
 * Holds one named parameter with its current and configured values as strings; toString joins all
 * three with commas, each passed through Utilities.StringPrint.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import com.gardaria.protocols.Utils.Utilities;

public class DeviceTrackParameter
{
	public String Name;
	public String CurrentValue;
	public String ConfigurationValue;

	@Override 
	public String toString()
	{
		return String.format("%s,%s,%s", 
				Utilities.StringPrint(this.Name),
				Utilities.StringPrint(this.CurrentValue),
				Utilities.StringPrint(this.ConfigurationValue));
	}
}

/*
 * Gives handlers the decoded CAN frames carried by an inbound data message.
 */
package com.gardaria.can.Generic.Manager;

import com.gardaria.can.Generic.CanReadings;

public interface ICanGenericDataReceived {
	
	public CanReadings CanReadings();

}

/*
 * Pairs a CAN message with a period value, both fixed at construction.
 */
package com.gardaria.can.Generic;

public class TimedRequest<T extends CanData> 
{
	T _canData;
	int _period;
	
	public TimedRequest(T canData, int period)
	{
		_canData = canData;
		_period = period;
	}
	
	public T Data() { return _canData; }
	
	public int Period() { return _period; }
}

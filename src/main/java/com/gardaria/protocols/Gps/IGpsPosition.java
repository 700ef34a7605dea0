package com.gardaria.protocols.Gps;

import java.util.Date;

public interface IGpsPosition extends IGeoPosition, IFixMode
{
	Date GpsTime();
	/**
	 * Speed and heading are each offered in two units.
	 */
	double Speed_kmh();
	double Speed_ms();// м. с
	double Heading_deg();// градусы азимута
	double Heading_rad();// радианы азимута
	long Ticks();
	String Description();
}

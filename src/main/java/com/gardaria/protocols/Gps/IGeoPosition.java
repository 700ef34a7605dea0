/*
 * Position as latitude and longitude, each available in degrees and in radians.
 */
package com.gardaria.protocols.Gps;

// геопозиция
public interface IGeoPosition
{
	double Latitude_deg();
	double Latitude_rad();
	double Longitude_deg();
	double Longitude_rad();
}

/*
 * Callbacks for parsed satellite data and for positions built from paired RMC and GSA records.
 */
package com.gardaria.protocols.Gps;

import java.util.List;

public interface IGpsListener
{
	void SatellitesDataReceived(List<GpsParser.SatelliteData> satellitesData);
	void PositionDataReceived(GpsParser.RmcData rmcData, GpsParser.GsaData gsaData);
}

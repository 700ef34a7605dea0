package com.gardaria.protocols.Gps;

public class GeoPosition implements IGeoPosition
{
	double _lat;
	double _lon;
	
	/**
	 * Mean Earth radius in meters. Every distance here uses a spherical model.
	 */
	static final double EarthRadiusMean = 6372795.477598; // meters
	
	public void Latitude(double v)
	{
		_lat = v;
	}
	
	public double Latitude_deg()
	{
		return _lat;
	} // Latitude_deg
	
	public double Latitude_rad()
	{
		return (_lat * (Math.PI / 180));
	}
	
	public void Longitude(double v)
	{
		_lon = v;
	}
	
	public double Longitude_deg()
	{
		return _lon;
	}
	
	public double Longitude_rad()
	{
		return (_lon * (Math.PI / 180));
	} // Longitude_rad
	
	public GeoPosition(double lat, double lon)
	{
		Set(lat, lon);
	}
	
	public GeoPosition()
	{
	}
	
	public void Set(double lat, double lon)
	{
		_lat = lat;
		_lon = lon;
	}
	
	/**
	 * Spherical law of cosines; the inputs are in radians. 1e-5 rad of latitude gives about 63.7
	 * m.
	 */
	public static double DistanceGet(double lat1, double lon1, double lat2, double lon2)
	{
		// meters
		double p1 = Math.cos(lat1);
		double p2 = Math.cos(lat2);
		double a1 = p1 * p2 * Math.cos(lon1 - lon2);
		double p3 = Math.sin(lat1);
		double p4 = Math.sin(lat2);
		double a2 = p3 * p4;
		double a = a1 + a2;
		// Rounding can push a just above 1 for near-identical points. Acos would then return NaN,
		// so 0 is returned instead.
		if (a >= 1) return 0.0;
		
		return (Math.acos(a) * EarthRadiusMean);
	} // DistanceGet(double lat1, double lon1, double lat2, double lon2)
	
	public static double DistanceGet(IGeoPosition p1, IGeoPosition p2)
	{
		return DistanceGet(p1.Latitude_rad(), p1.Longitude_rad(), p2.Latitude_rad(), p2.Longitude_rad());
	}
	
	/**
	 Move position of distanceM meters at headingRad
	 @param lat1Rad lat in rad
	 @param lon1Rad lon in rad
	 @param headingRad heading in rad
	 @param distanceM distance in meters
	 @return moved position in degrees
	*/
	public static GeoPosition PositionMove(double lat1Rad, double lon1Rad, double headingRad, double distanceM)
	{
		// Angular distance in radians. For example, 1000 m is about 1.569e-4 rad.
		double n = distanceM / EarthRadiusMean;
		GeoPosition loc = new GeoPosition();
		double n2 = Math.sin(lat1Rad) * Math.cos(n) + Math.cos(lat1Rad) * Math.sin(n) * Math.cos(headingRad);
		double lat3 = Math.asin(n2);
		double y = Math.sin(headingRad) * Math.sin(n) * Math.cos(lat1Rad);
		double x = Math.cos(n) - Math.sin(lat1Rad) * Math.sin(lat3);
		double lon2 = lon1Rad + Math.atan2(y, x);
		// Inputs are in radians but the result is stored in degrees, the unit GeoPosition keeps.
		loc.Set(lat3 * (180 / Math.PI), lon2 * (180 / Math.PI));
		return loc;
	}
	
	public static GeoPosition PositionMove(IGeoPosition p, double headingRad, double distanceM)
	{
		return PositionMove(p.Latitude_rad(), p.Longitude_rad(), headingRad, distanceM);
	} // PositionMove
	
	public String toString()
	{
		return String.format("%.8f°,%.8f°", _lat, _lon);
	} // ToString
	
	public void Set(IGeoPosition p)
	{
		_lat = p.Latitude_deg();
		_lon = p.Longitude_deg();
	} // Set
} // GeoPosition

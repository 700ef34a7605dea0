package com.gardaria.protocols.Gps;

// Некоторые методы для работы с геопозицией
abstract class GpsUtils
{
	//радиус Земли
	private final static double EarthRadiusMean = 6371000.79;
	//для перевода градусов * 100000 в радианы
	private static final double conv1 = 1.7453292519943294e-07;

	public GpsUtils()
	{
	}

	/**
	 * a is the x part and b the y part; results run from -PI/2 up to just below 3PI/2, not
	 * -PI..PI.
	 */
	public static double Atan2(double a, double b)
	{
		double output = 0.0;
		/* See if a and b are 0 */
		if (a == 0.0)
		{
			if (b == 0.0)
				return 0.0;
			else if (b > 0.0)
				return Math.PI/2;
			else if (b < 0.0)
				return -Math.PI/2;     
		}
		if (b == 0.0)
		{
			if (a > 0.0)
				return 0.0;
			else if (a < 0.0)
				return Math.PI;     
		}
		/* Compute arctan(b / a) and check sign of a */
		if (a > 0.0)
		{
			if (b > 0.0)
				output = Math.atan((Math.abs(b/a)));
			else
				output = -Math.atan((Math.abs(b/a)));
		}
		else /* a < 0.0 */
		{
			if (b > 0.0)
				output = Math.PI - Math.atan((Math.abs(b/a)));
			else 
				output = Math.PI + Math.atan((Math.abs(b/a)));     
		}
		return output;
	}

	public static double GetAngleDifferenceDeg(double angle1, double angle2)
	{
		double diff = Math.abs(angle1 - angle2);
		// Takes the shorter way round the circle: 350 and 10 give 340, so 20.
		return Math.min(diff, 360 - diff);
	}

	// дистанция по кругу, как если бы Земля была шаром
	public static double GetDistanceInkm(double latRad1, double lonRad1, double latRad2, double lonRad2)
	{
		double tmp = Math.cos(latRad1) * Math.cos(latRad2) * Math.cos(lonRad1 - lonRad2) +
		             Math.sin(latRad1) * Math.sin(latRad2);
		// Rounding can push the cosine just above 1, where acos would return NaN.
		if (tmp >= 1.0)
			return 0.0;
		return EarthRadiusMean * Math.acos(tmp) * 0.001;
	}

	// градусы * 100000 в радианы
	public static double ConvDegX100k2Rad(int deg)
	{
		return conv1 * deg;
	}
	
	public static double ConvmMin2Rad(int degx10k_min)
	{
		// Dividing by 0.6 makes 60000 here equal 100000 in ConvDegX100k2Rad.
		return conv1 * degx10k_min / 0.6;
	}
	
}

package com.gardaria.protocols.Gps;

/// <summary>
/// Utility for counters and accumulators.
/// Fix, 3d fix
/// </summary>
public class GpsCounters
{
	double _dist = 0;
	double _distFix = 0;
	double _minSpd = 0.3;
	int _fix;
	int _fix3d;
	
	public double Distance()
	{
		return _dist;
	}
	
	public double DistanceFixing()
	{
		return _distFix;
	} // DistanceFixing
	
	public void DistanceReset()
	{
		_dist = 0;
	} // DistanceReset
	
	public int Fix3DSeconds()
	{
		return _fix3d;
	} // Fix3DSeconds
	
	public int FixSeconds()
	{
		return _fix;
	} // FixSeconds
	
	/**
	 * Each call adds spd_mps as meters, so distances hold only at one call per second. 36 km/h
	 * adds 10 m.
	 */
	public void Update(int fix, double spd_kmh)
	{
		double spd_mps = spd_kmh / 3.6;
		// Speeds under 0.3 m/s (1.08 km/h) count as stationary, so drift is not accumulated.
		if (spd_mps < _minSpd)
			spd_mps = 0;
		
		if (fix == 2)
		{
			_fix += 1;
			_distFix += spd_mps;
			_dist += spd_mps;
		} // if 2D fix
		else if (fix == 3)
		{
			_fix += 1;
			_fix3d += 1;
			_distFix += spd_mps;
			_dist += spd_mps;
		} // else if 3D fix
		else
		{
			// Losing the fix resets the fix counters and _distFix, but _dist keeps accumulating.
			_fix = 0;
			_fix3d = 0;
			_distFix = 0.0;
		} // else
	} // Update
	
} // GpsCounters

/*
 * Keeps a position that follows GPS fixes and, while there is no fix, advances it from odometer
 * distance and heading, marking it as dead-reckoned. Both setters lock on _pos, the object that
 * Position() returns. _dist holds the metres travelled since the last fix.
 */
package com.gardaria.protocols.Gps;

import java.util.Date;

class DeadReckoning {

 

    public DeadReckoning() {

    }
	GpsPosition _pos = new GpsPosition();
    
    boolean _fix = false;
    boolean _first = false;
    
    double _dist = 0;
    
	public double Distance() {
		return _dist;
	}
	
	public GpsPosition Position() {
		return _pos;
	}

    public void GpsDataSet(GpsParser.RmcData d) {
		GpsDataSet(d.Latitude_deg, d.Longitude_deg, d.Speed_ms(), d.IsFixing, d.Direction_deg, d.GpsTime);
	}

    public void GpsDataSet(double lat_deg, double lng_deg, double speed_kmh, boolean hasFix, double heading_deg , Date d)
    {
        synchronized (_pos) {
            if (!hasFix && _fix != hasFix)
            {
                _first = true;
            }

            _fix = hasFix;
            

            if (hasFix)
            {
            	
                _pos.Set(lat_deg, lng_deg, speed_kmh, heading_deg, d);
                // Each fix replaces the position and clears the distance travelled by odometry.
                _dist = 0;
                
            }
        }

    }
    

    public void OdoDataSet(double distance_m, double curv_deg, boolean isReverse) {
        synchronized (_pos) {

	        if (!_fix)
	        {
	            if (_first)
	            {
	                _first = false;
	            }
	            
	            // The heading is replaced first, so the move uses the new heading; in reverse the
	            // distance is negated.
	            _pos.HeadingSet(curv_deg);
	            _pos.Set(GeoPosition.PositionMove(_pos, _pos.Heading_rad(), (isReverse ? -1 : 1) * distance_m));
	            _pos._fixMode = IFixMode.FixModeEnum.DeadReckoning;
	            // The distance is added unsigned, so reversing also increases it.
	            _dist += distance_m;
	        } 
	        else {
	            _dist = 0;
	        }
        }

    

    }

}

package unnamed;

import java.util.Date;

/** The vehicle's last reported position and where it is; a new login clears it. */
public final class VehicleStatus {
    public static final VehicleStatus current = new VehicleStatus();

    public Date updatedAt;
    public Double latitude;
    public Double longitude;
    public Float speed;
    public Float bearing;
    public Double altitude;
    public Float accuracy;
    public String provider;
    public String address;
}

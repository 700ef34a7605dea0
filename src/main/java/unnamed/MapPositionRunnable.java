/*
 * Holds one position snapshot and, when run, writes it into the host's AppConfig as five string
 * entries: latitude, longitude, accuracy, speed and the active flag. Each value goes through
 * String.valueOf, so readers must parse it back. For example, a speed of 12 is stored as "12" and
 * an active flag as "true".
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public final class MapPositionRunnable implements Runnable {
    public final int accuracy;
    public final boolean active;
    public final LatLng position;
    public final int speed;
    public final MapFocusController owner;

    public MapPositionRunnable(MapFocusController owner, LatLng position, int accuracy, int speed, boolean active) {
        this.owner = owner;
        this.position = position;
        this.accuracy = accuracy;
        this.speed = speed;
        this.active = active;
    }

    @Override
    public final void run() {
        AppConfig config = this.owner.host.config;
        LatLng latLng = this.position;
        config.putString(2131886786, String.valueOf(latLng.latitude));
        config.putString(2131886788, String.valueOf(latLng.longitude));
        config.putString(2131886794, String.valueOf(this.accuracy));
        config.putString(2131886790, String.valueOf(this.speed));
        config.putString(2131886792, String.valueOf(this.active));
    }
}

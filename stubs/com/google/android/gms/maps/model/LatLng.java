// Stand-in for the Google Maps SDK's coordinate value (com.google.android.gms.maps.model.LatLng;
// play-services-maps is not served): the position the map screens focus on and place markers at.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

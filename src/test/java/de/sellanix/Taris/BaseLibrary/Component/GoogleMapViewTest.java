package de.sellanix.Taris.BaseLibrary.Component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.maps.StandInMapRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GpsPositionRecord;
import unnamed.MarkerOptions;
import unnamed.RemoteMapViewProxy;
import unnamed.RemoteServiceProxy;
import unnamed.StyledAttributes;
import unnamed.TypedAdapter;

/** The map view against the stand-in renderer: it opens, hands out its map, and places a marker. */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapViewTest {

    @Test
    public void mapOpensAndPlacesAVehicleMarker() throws Exception {
        GoogleMapView view = new GoogleMapView(RuntimeEnvironment.getApplication());
        view.onCreate(null);
        StyledAttributes delegate = (StyledAttributes) view.delegate.delegate;
        assertNotNull(delegate);
        assertSame(delegate.mapView, view.getChildAt(0));

        TypedAdapter[] map = new TypedAdapter[1];
        view.requestMap(value -> map[0] = (TypedAdapter) value);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(map[0]);

        GpsPositionRecord position = new GpsPositionRecord();
        position.Latitude = 52.52;
        position.Longitude = 13.405;
        MarkerOptions marker = GoogleMapView.createMarkerOptions(position,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), .5f, .25f);
        RemoteServiceProxy mapProxy = (RemoteServiceProxy) map[0].delegate;
        Parcel request = mapProxy.obtainRequestParcel();
        request.writeInt(1);
        marker.writeToParcel(request, 0);
        mapProxy.transactForReply(request, 11).recycle();

        StandInMapRenderer.MapViewBinder renderer =
                (StandInMapRenderer.MapViewBinder) ((RemoteMapViewProxy) delegate.remoteDelegate).remote;
        assertEquals(1, renderer.map.markers.size());
        StandInMapRenderer.MarkerBinder placed = renderer.map.markers.get(0);
        assertEquals(13.405, placed.position.longitude, 1e-9);
        assertEquals(.25f, placed.anchorV, 0f);
        assertNotNull(placed.icon);
    }
}

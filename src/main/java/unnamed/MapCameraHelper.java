package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

/**
 * Camera updates made by the renderer's camera update factory, which MapsLoader sets.
 */
public final class MapCameraHelper {
    public static RemoteServiceProxy factory;

    private MapCameraHelper() {
    }

    /**
     * An update that centres the camera on position at zoom.
     */
    public static IObjectWrapper newLatLngZoom(LatLng position, float zoom) {
        RemoteServiceProxy factory = WordMath.checkNotNull(MapCameraHelper.factory, "CameraUpdateFactory is not initialized");
        try {
            Parcel request = factory.obtainRequestParcel();
            request.writeInt(1);
            position.writeToParcel(request, 0);
            request.writeFloat(zoom);
            Parcel reply = factory.transactForReply(request, 9);
            IObjectWrapper update = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
            reply.recycle();
            return update;
        } catch (RemoteException e) {
            SneakyThrower.rethrowUnchecked(e);
            return null;
        }
    }
}

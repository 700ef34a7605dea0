package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StandInMapRenderer;

/**
 * The renderer's creator, obtained once per process: it makes map views (3), camera update
 * factories (4) and bitmap descriptor factories (5).
 */
public final class MapsCreatorProvider extends RemoteServiceProxy {
    public static MapsCreatorProvider creator;

    public MapsCreatorProvider(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.ICreator", 0);
    }

    /**
     * The shared creator; the renderer is the in-process stand-in, so it is always available.
     */
    public static synchronized MapsCreatorProvider getCreator(Context context, int renderer) throws GooglePlayServicesNotAvailableException {
        if (context == null) {
            throw new GooglePlayServicesNotAvailableException(8);
        }
        if (creator == null) {
            creator = new MapsCreatorProvider(StandInMapRenderer.creator(context));
        }
        return creator;
    }

    /**
     * Null when the renderer gives no view.
     */
    public NativeMapView newMapViewDelegate(IObjectWrapper context, GoogleMapOptions options) throws RemoteException {
        Parcel request = obtainRequestParcel();
        request.writeStrongBinder(context.asBinder());
        if (options == null) {
            request.writeInt(0);
        } else {
            request.writeInt(1);
            options.writeToParcel(request, 0);
        }
        Parcel reply = transactForReply(request, 3);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder == null ? null : new RemoteMapViewProxy(binder);
    }

    public RemoteServiceProxy newCameraUpdateFactoryDelegate() throws RemoteException {
        Parcel reply = transactForReply(obtainRequestParcel(), 4);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return new ServiceBinderProxy(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 0);
    }

    public BitmapDescriptorFactoryImpl newBitmapDescriptorFactoryDelegate() throws RemoteException {
        Parcel reply = transactForReply(obtainRequestParcel(), 5);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return new BitmapDescriptorFactoryImpl(binder);
    }
}

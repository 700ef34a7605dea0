package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import de.sellanix.Taris.BaseLibrary.Component.GoogleMapView;

/**
 * Holder whose role depends on how it was made:
 * <ul>
 * <li>obtain: a view's styled attributes, read with tinting (typedArray is the raw array).</li>
 * <li>(GoogleMapView, NativeMapView): the lifecycle delegate of a map view; remoteDelegate is the
 * renderer's map view, whose own view it shows inside the GoogleMapView.</li>
 * <li>(owner, second, third, kind): the parts a component or query is built from; kind 1 reads
 * an events query into second.</li>
 * </ul>
 */
public final class StyledAttributes implements ResultCallback, Applier {
    public final int kind;
    public Object typedArray;
    public TintTypedArray tinted;
    public Object owner;
    public Object remoteDelegate;
    public Object second;
    public Object third;
    public View mapView;

    public StyledAttributes(TintTypedArray tinted) {
        this.kind = 0;
        this.tinted = tinted;
        this.typedArray = tinted.getWrappedTypeArray();
    }

    public StyledAttributes(GoogleMapView owner, NativeMapView remoteDelegate) {
        this.kind = 2;
        this.owner = owner;
        this.remoteDelegate = remoteDelegate;
    }

    public StyledAttributes(Object owner, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.second = second;
        this.third = third;
    }

    public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new StyledAttributes(TintTypedArray.obtainStyledAttributes(context, set, attrs, defStyleAttr, 0));
    }

    public Drawable getDrawable(int index) {
        return tinted.getDrawable(index);
    }

    public ColorStateList getColorStateList(int index) {
        return tinted.getColorStateList(index);
    }

    public void recycle() {
        tinted.recycle();
    }

    /**
     * The listener gets the map once the renderer has it ready.
     */
    public void getMapAsync(ResultListener listener) {
        RemoteMapViewProxy proxy = (RemoteMapViewProxy) remoteDelegate;
        Parcel request = proxy.obtainRequestParcel();
        request.writeStrongBinder(new MapReadyBinder(listener));
        try {
            proxy.transactOneway(request, 9);
        } catch (RemoteException e) {
            // A failed remote call is rethrown unchecked.
            SneakyThrower.rethrowUnchecked(e);
        }
    }

    /**
     * Creates the renderer's map view with the saved state and puts its view into the
     * GoogleMapView in place of anything shown before.
     */
    public void onCreate(Bundle savedState) {
        RemoteMapViewProxy proxy = (RemoteMapViewProxy) remoteDelegate;
        Bundle state = new Bundle();
        if (savedState != null) {
            ByteTableOps.copyBundle(savedState, state);
        }
        Parcel request = proxy.obtainRequestParcel();
        request.writeInt(1);
        state.writeToParcel(request, 0);
        try {
            proxy.transactOneway(request, 2);
        } catch (RemoteException e) {
            // A failed remote call is rethrown unchecked.
            SneakyThrower.rethrowUnchecked(e);
        }
        Parcel reply = proxy.transactWrapped(proxy.obtainRequestParcel(), 8);
        IObjectWrapper view = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        this.mapView = (View) ObjectWrapper.unwrap(view);
        GoogleMapView container = (GoogleMapView) owner;
        container.removeAllViews();
        container.addView(this.mapView);
    }

    public void onStop() {
        RemoteMapViewProxy proxy = (RemoteMapViewProxy) remoteDelegate;
        try {
            proxy.transactOneway(proxy.obtainRequestParcel(), 12);
        } catch (RemoteException e) {
            // A failed remote call is rethrown unchecked.
            SneakyThrower.rethrowUnchecked(e);
        }
    }

    /**
     * Kind 1: reads the rows of an events query (the row id first) into the list (second), each
     * event of the context (third), without metadata yet.
     */
    @Override
    public Object apply(Object value) {
        Cursor cursor = (Cursor) value;
        ArrayList<StoredEvent> events = (ArrayList<StoredEvent>) second;
        while (cursor.moveToNext()) {
            events.add(new StoredEvent(cursor.getLong(0), (EventContext) third, new TransportEvent(new HashMap<String, String>())));
        }
        return null;
    }

    public void onDestroy() {
        RemoteMapViewProxy proxy = (RemoteMapViewProxy) remoteDelegate;
        try {
            proxy.transactOneway(proxy.obtainRequestParcel(), 3);
        } catch (RemoteException e) {
            // A failed remote call is rethrown unchecked.
            SneakyThrower.rethrowUnchecked(e);
        }
    }
}

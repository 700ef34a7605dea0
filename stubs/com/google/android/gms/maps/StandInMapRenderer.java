// Stand-in for the Google Maps renderer that Play services runs behind its binder interfaces
// (play-services-maps is not served, and no Play services app is at hand). It answers, in this
// process, the calls the map code makes: the creator hands out map views, bitmap descriptors and
// camera updates; a map view runs its lifecycle and hands its map to getMapAsync callbacks; the
// map keeps its markers, camera, map type and traffic flag; markers keep their position and
// title. The view it returns draws each marker's icon where its position falls on a Mercator
// plane around the camera target. Nothing is fetched: there are no tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class StandInMapRenderer {
    public static final String CREATOR_DESCRIPTOR = "com.google.android.gms.maps.internal.ICreator";
    public static final String MAP_VIEW_DESCRIPTOR = "com.google.android.gms.maps.internal.IMapViewDelegate";
    public static final String MAP_DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate";
    public static final String READY_DESCRIPTOR = "com.google.android.gms.maps.internal.IOnMapReadyCallback";
    public static final String MARKER_DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";
    public static final String BITMAP_FACTORY_DESCRIPTOR = "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate";
    public static final String CAMERA_FACTORY_DESCRIPTOR = "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate";

    private StandInMapRenderer() {
    }

    /**
     * The creator binder: code 3 newMapViewDelegate(context wrapper, options), 4
     * newCameraUpdateFactoryDelegate(), 5 newBitmapDescriptorFactoryDelegate().
     */
    public static IBinder creator(Context context) {
        return new CreatorBinder(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static final class CreatorBinder extends Binder {
        public final Context context;

        public CreatorBinder(Context context) {
            this.context = context;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 3: {
                    data.enforceInterface(CREATOR_DESCRIPTOR);
                    Object wrapped = ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                    GoogleMapOptions options = data.readInt() != 0 ? GoogleMapOptions.CREATOR.createFromParcel(data) : null;
                    Context viewContext = wrapped instanceof Context ? (Context) wrapped : context;
                    reply.writeNoException();
                    reply.writeStrongBinder(new MapViewBinder(viewContext, options));
                    return true;
                }
                case 4:
                    data.enforceInterface(CREATOR_DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeStrongBinder(new CameraUpdateFactoryBinder());
                    return true;
                case 5:
                    data.enforceInterface(CREATOR_DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeStrongBinder(new BitmapDescriptorFactoryBinder());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * A camera position: where the camera looks and how far it is zoomed in.
     */
    public static final class CameraPosition {
        public final LatLng target;
        public final float zoom;

        public CameraPosition(LatLng target, float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }

    /**
     * Code 9 newLatLngZoom(LatLng, zoom) and 8 newLatLng(LatLng): a wrapped CameraPosition (zoom
     * NaN keeps the map's zoom).
     */
    public static final class CameraUpdateFactoryBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 8 && code != 9) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(CAMERA_FACTORY_DESCRIPTOR);
            LatLng target = data.readInt() != 0 ? LatLng.CREATOR.createFromParcel(data) : null;
            float zoom = code == 9 ? data.readFloat() : Float.NaN;
            reply.writeNoException();
            reply.writeStrongBinder(ObjectWrapper.wrap(new CameraPosition(target, zoom)).asBinder());
            return true;
        }
    }

    /**
     * Code 6 fromBitmap(Bitmap): the bitmap, wrapped.
     */
    public static final class BitmapDescriptorFactoryBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 6) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(BITMAP_FACTORY_DESCRIPTOR);
            Bitmap bitmap = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
            reply.writeNoException();
            reply.writeStrongBinder(ObjectWrapper.wrap(bitmap).asBinder());
            return true;
        }
    }

    /**
     * One map view. Codes: 2 onCreate(Bundle), 3 onDestroy, 4 onPause, 5 onStart, 6 onResume, 7
     * onSaveInstanceState(Bundle) → Bundle, 8 getView, 9 getMapAsync(callback), 12 onStop, 13
     * onLowMemory.
     */
    public static final class MapViewBinder extends Binder {
        public final GoogleMapOptions options;
        public final MapBinder map;
        public final RendererView view;
        public String state = "initialized";
        public int lowMemoryCount;

        public MapViewBinder(Context context, GoogleMapOptions options) {
            this.options = options;
            this.map = new MapBinder();
            this.view = new RendererView(context, map);
            this.map.view = view;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 2: {
                    data.enforceInterface(MAP_VIEW_DESCRIPTOR);
                    Bundle saved = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    if (saved != null) {
                        saved.setClassLoader(LatLng.class.getClassLoader());
                        map.restore(saved);
                    }
                    state = "created";
                    break;
                }
                case 3:
                    state = "destroyed";
                    break;
                case 4:
                    state = "paused";
                    break;
                case 5:
                    state = "started";
                    break;
                case 6:
                    state = "resumed";
                    break;
                case 7: {
                    data.enforceInterface(MAP_VIEW_DESCRIPTOR);
                    Bundle out = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
                    map.save(out);
                    reply.writeNoException();
                    reply.writeInt(1);
                    out.writeToParcel(reply, 0);
                    return true;
                }
                case 8:
                    reply.writeNoException();
                    reply.writeStrongBinder(ObjectWrapper.wrap(view).asBinder());
                    return true;
                case 9: {
                    data.enforceInterface(MAP_VIEW_DESCRIPTOR);
                    final IBinder callback = data.readStrongBinder();
                    // The map is handed over once the current main-thread work is done, as a
                    // renderer does when its map has loaded.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Parcel request = Parcel.obtain();
                            Parcel answer = Parcel.obtain();
                            try {
                                request.writeInterfaceToken(READY_DESCRIPTOR);
                                request.writeStrongBinder(map);
                                callback.transact(1, request, answer, 0);
                                answer.readException();
                            } catch (RemoteException e) {
                                throw new IllegalStateException(e);
                            } finally {
                                request.recycle();
                                answer.recycle();
                            }
                        }
                    });
                    break;
                }
                case 12:
                    state = "stopped";
                    break;
                case 13:
                    lowMemoryCount++;
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }
    }

    /**
     * One map. Codes: 4 moveCamera and 5 animateCamera (camera update), 11 addMarker(marker
     * options) → marker, 14 clear, 15 getMapType, 16 setMapType, 17 isTrafficEnabled, 18
     * setTrafficEnabled; any other call that hands a listener over keeps it under its code.
     */
    public static final class MapBinder extends Binder {
        public final ArrayList<MarkerBinder> markers = new ArrayList<>();
        public final android.util.SparseArray<IBinder> listeners = new android.util.SparseArray<>();
        public LatLng target = new LatLng(0, 0);
        public float zoom = 2;
        public int mapType = 1;
        public boolean trafficEnabled;
        public int nextMarkerId;
        public View view;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface(MAP_DESCRIPTOR);
            switch (code) {
                case 4:
                case 5: {
                    Object update = ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                    if (update instanceof CameraPosition) {
                        CameraPosition position = (CameraPosition) update;
                        if (position.target != null) {
                            target = position.target;
                        }
                        if (!Float.isNaN(position.zoom)) {
                            zoom = position.zoom;
                        }
                        invalidate();
                    }
                    break;
                }
                case 11: {
                    MarkerBinder marker = data.readInt() != 0 ? MarkerBinder.read(this, data) : null;
                    if (marker != null) {
                        markers.add(marker);
                        invalidate();
                    }
                    reply.writeNoException();
                    reply.writeStrongBinder(marker);
                    return true;
                }
                case 14:
                    markers.clear();
                    invalidate();
                    break;
                case 15:
                    reply.writeNoException();
                    reply.writeInt(mapType);
                    return true;
                case 16:
                    mapType = data.readInt();
                    invalidate();
                    break;
                case 17:
                    reply.writeNoException();
                    reply.writeInt(trafficEnabled ? 1 : 0);
                    return true;
                case 18:
                    trafficEnabled = data.readInt() != 0;
                    break;
                default:
                    if (data.dataAvail() >= 4) {
                        listeners.put(code, data.readStrongBinder());
                    }
                    break;
            }
            reply.writeNoException();
            return true;
        }

        public void invalidate() {
            if (view != null) {
                view.postInvalidate();
            }
        }

        public void save(Bundle out) {
            out.putParcelable("camera_target", target);
            out.putFloat("camera_zoom", zoom);
            out.putInt("map_type", mapType);
        }

        public void restore(Bundle in) {
            LatLng saved = in.getParcelable("camera_target");
            if (saved != null) {
                target = saved;
            }
            zoom = in.getFloat("camera_zoom", zoom);
            mapType = in.getInt("map_type", mapType);
        }
    }

    /**
     * A marker as the map code described it. Codes: 1 remove, 2 getId, 3 setPosition, 4
     * getPosition, 5 setTitle, 6 getTitle.
     */
    public static final class MarkerBinder extends Binder {
        public final MapBinder map;
        public final String id;
        public LatLng position;
        public String title;
        public String snippet;
        public Bitmap icon;
        public float anchorU = 0.5f;
        public float anchorV = 1f;
        public float rotation;
        public float alpha = 1f;
        public float zIndex;
        public boolean visible = true;
        public boolean flat;

        public MarkerBinder(MapBinder map) {
            this.map = map;
            this.id = "m" + map.nextMarkerId++;
        }

        /**
         * Reads marker options in the field-tagged parcel form (field ids 2 position, 3 title, 4
         * snippet, 5 icon, 6/7 anchor, 9 visible, 10 flat, 11 rotation, 14 alpha, 15 zIndex).
         */
        public static MarkerBinder read(MapBinder map, Parcel data) {
            MarkerBinder marker = new MarkerBinder(map);
            int end = SafeParcelReader.validateObjectHeader(data);
            while (data.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(data);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2:
                        marker.position = SafeParcelReader.createParcelable(data, header, LatLng.CREATOR);
                        break;
                    case 3:
                        marker.title = SafeParcelReader.createString(data, header);
                        break;
                    case 4:
                        marker.snippet = SafeParcelReader.createString(data, header);
                        break;
                    case 5: {
                        IBinder binder = SafeParcelReader.readIBinder(data, header);
                        Object icon = binder == null ? null : ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(binder));
                        marker.icon = icon instanceof Bitmap ? (Bitmap) icon : null;
                        break;
                    }
                    case 6:
                        marker.anchorU = SafeParcelReader.readFloat(data, header);
                        break;
                    case 7:
                        marker.anchorV = SafeParcelReader.readFloat(data, header);
                        break;
                    case 9:
                        marker.visible = SafeParcelReader.readBoolean(data, header);
                        break;
                    case 10:
                        marker.flat = SafeParcelReader.readBoolean(data, header);
                        break;
                    case 11:
                        marker.rotation = SafeParcelReader.readFloat(data, header);
                        break;
                    case 14:
                        marker.alpha = SafeParcelReader.readFloat(data, header);
                        break;
                    case 15:
                        marker.zIndex = SafeParcelReader.readFloat(data, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(data, header);
                        break;
                }
            }
            data.setDataPosition(end);
            return marker;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface(MARKER_DESCRIPTOR);
            switch (code) {
                case 1:
                    map.markers.remove(this);
                    map.invalidate();
                    break;
                case 2:
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                case 3:
                    if (data.readInt() != 0) {
                        position = LatLng.CREATOR.createFromParcel(data);
                        map.invalidate();
                    }
                    break;
                case 4:
                    reply.writeNoException();
                    if (position == null) {
                        reply.writeInt(0);
                    } else {
                        reply.writeInt(1);
                        position.writeToParcel(reply, 0);
                    }
                    return true;
                case 5:
                    title = data.readString();
                    break;
                case 6:
                    reply.writeNoException();
                    reply.writeString(title);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }
    }

    /**
     * Draws the visible markers' icons, each anchored at its position on a Mercator plane of 256
     * dp · 2^zoom centred on the camera target.
     */
    public static final class RendererView extends View {
        public final MapBinder map;

        public RendererView(Context context, MapBinder map) {
            super(context);
            this.map = map;
        }

        public float[] project(LatLng position) {
            double world = 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, position.latitude))));
            double x = (position.longitude + 180) / 360 * world;
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
            return new float[]{(float) x, (float) y};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float[] centre = project(map.target);
            for (MarkerBinder marker : new ArrayList<>(map.markers)) {
                if (!marker.visible || marker.icon == null || marker.position == null || marker.icon.isRecycled()) {
                    continue;
                }
                float[] p = project(marker.position);
                float left = getWidth() / 2f + p[0] - centre[0] - marker.anchorU * marker.icon.getWidth();
                float top = getHeight() / 2f + p[1] - centre[1] - marker.anchorV * marker.icon.getHeight();
                canvas.drawBitmap(marker.icon, left, top, null);
            }
        }
    }
}

/*
 * Creates the native map delegate behind a GoogleMapView and compares dotted version strings
 * against a fixed minimum. onCreate queues each incoming PollableTask, merges the saved-state
 * Bundle and initialises the maps loader. Once a native delegate exists, onCreate wraps it in
 * StyledAttributes for the DelegateHolder and replays queued ResultListeners through getMapAsync.
 * Several Object and Serializable fields hold different types at different times, so readers check
 * or cast: lazyDelegateHolder holds a DelegateHolder or a cached Boolean, and pendingCallbacks
 * holds the callback list or a version string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

import de.sellanix.Taris.BaseLibrary.Component.GoogleMapView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

public final class MapViewDelegate {
    public Object mapView; // GoogleMapView
    public Object context; // Context
    public Object options; // GoogleMapOptions
    public Object savedState; // Bundle
    public Object delegate; // StyledAttributes
    /**
     * Holds a DelegateHolder from construction; checkServerVersion stores its Boolean result here
     * only when no DelegateHolder is held.
     */
    public Object lazyDelegateHolder; // DelegateHolder, or the cached version flag
    public Serializable pendingCallbacks; // List<ResultListener>, or the server version string
    public Serializable pendingListeners; // List<PollableTask>
    public Object delegateHolder; // DelegateHolder

    public MapViewDelegate(GoogleMapView view, Context context, GoogleMapOptions options) {
        this.lazyDelegateHolder = new DelegateHolder(0, this);
        this.pendingCallbacks = new ArrayList();
        this.mapView = view;
        this.context = context;
        this.options = options;
    }
    /**
     * Compares v1 with v2 one dot-separated number at a time and returns true when v1 is equal or
     * newer. For example, "1.10" against "1.9" gives true because 10 > 9, and "22.04" against
     * "22.05" gives false. Only the shared prefix is compared, so "1.2" against "1.2.5" counts as
     * equal and gives true. A null input or a non-numeric part is caught, reported through AppLog,
     * and gives false.
     */
    public static boolean isVersionAtLeast(String v1, String v2) {

        try {
            String[] keys1 = v1.split("\\.");
            String[] keys2 = v2.split("\\.");

            for(int index = 0;
                index < keys1.length && index < keys2.length;
                index++) {

                int i1 = Integer.parseInt(keys1[index]);
                int i2 = Integer.parseInt(keys2[index]);

                if(i1 < i2)
                    return false;
                if(i1 > i2)
                    return true;
            }

            return true;
        } catch(Exception e) {
            AppLog.report("ServerVersionManager", "isServerVersionEqualsOrNewer", e, "v1: " + v1 + " v2: " + v2, true);
            return false;
        }
    }
    /**
     * Asks Play services for its availability code and adds a vertical layout with the matching
     * error text to the map view. A button with id button1 is added only when a resolution intent
     * exists, and clicking it hands that intent to NavigationClickListener.
     */
    public static void showPlayServicesError(GoogleMapView googleMapView) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        Context context = googleMapView.getContext();
        int code = availability.isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        String message = PlayServicesErrorText.getErrorMessage(context, code);
        String buttonText = PlayServicesErrorText.getErrorButtonText(context, code);
        LinearLayout linearLayout = new LinearLayout(googleMapView.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        googleMapView.addView(linearLayout);
        TextView textView = new TextView(googleMapView.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(message);
        linearLayout.addView(textView);
        Intent resolution = availability.getErrorResolutionIntent(context, code, null);
        if (resolution != null) {
            Button button = new Button(context);
            button.setId(android.R.id.button1);
            button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            button.setText(buttonText);
            linearLayout.addView(button);
            button.setOnClickListener(new NavigationClickListener(context, resolution));
        }
    }

    public boolean checkServerVersion() {
        // The result is stored back in the field so later calls reuse it, unless the field still
        // holds the DelegateHolder.
        Boolean resolved = resolveVersionFlag("22.04.27", this.lazyDelegateHolder instanceof Boolean ? (Boolean) this.lazyDelegateHolder : null);
        if (!(this.lazyDelegateHolder instanceof DelegateHolder))
            this.lazyDelegateHolder = resolved;
        return resolved;
    }
    /**
     * From Android 13 on, a non-null flag is returned unchanged, and a null flag falls back to the
     * VersionCheckSupplier result. On older versions, a null flag is computed from the version
     * string held in pendingCallbacks: false when none is held, otherwise whether it is at least
     * v1. For example, "22.05.01" against "22.04.27" gives true.
     */
    public Boolean resolveVersionFlag(String v1, Boolean flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return (Boolean) Objects.requireNonNullElseGet(flag, new VersionCheckSupplier(v1, 1, this));
        }
        if (flag == null) {
            String v2 = this.pendingCallbacks instanceof String ? (String) this.pendingCallbacks : null;
            return Boolean.valueOf(v2 == null ? false : MapViewDelegate.isVersionAtLeast(v2, v1));
        }
        return flag;
    }
    /**
     * Pops tasks from the tail while the last task's count is at least index, and stops at the
     * first task below it, so entries before that are never examined. onCreate must have created
     * pendingListeners first.
     */
    public void removeListenersFrom(int index) {
        while(!((LinkedList)this.pendingListeners).isEmpty() && ((PollableTask)((LinkedList)this.pendingListeners).getLast()).getCount() >= index)
            ((LinkedList)this.pendingListeners).removeLast();
    }
    public void onCreate(Bundle bundle, PollableTask request) {
        // When a delegate is already present, the request is reset at once instead of being
        // queued.
        if(this.delegate != null) {
            request.reset();
            return;
        }
        if(this.pendingListeners == null)
            this.pendingListeners = new LinkedList<PollableTask>();
        ((LinkedList)this.pendingListeners).add(request);
        // The first saved bundle is cloned so that later putAll calls leave the caller's bundle
        // untouched; later bundles overwrite matching keys.
        if (bundle != null) {
            Bundle savedState = (Bundle)this.savedState;
            if (savedState == null) {
                this.savedState = bundle.clone();
            } else {
                savedState.putAll(bundle);
            }
        }
        // This cast expects lazyDelegateHolder to still hold the DelegateHolder that the main
        // constructor stored.
        delegateHolder = (DelegateHolder)lazyDelegateHolder;

        if (delegate == null) {
            try {
                Context context2 = (Context)this.context;
                // Initialisation is serialised on the MapsLoader class, so concurrent creators do
                // not overlap.
                synchronized(MapsLoader.class) {
                    MapsLoader.initialize(context2, 0);
                }

                NativeMapView nativeMapView = MapsCreatorProvider.getCreator(context2, 0).newMapViewDelegate(ObjectWrapper.wrap(context2), (GoogleMapOptions)options);
                if (nativeMapView != null) {
                    ((DelegateHolder)delegateHolder).onDelegateCreated(new StyledAttributes((GoogleMapView)mapView, nativeMapView));
                    ArrayList<ResultListener> callbacks = (ArrayList<ResultListener>)pendingCallbacks;
                    int size = callbacks.size();

                    // Each queued callback is passed to getMapAsync, then the list is cleared so
                    // that no callback is delivered twice.
                    for(int index = 0; index < size; ++index) {
                        ResultListener callback = (ResultListener)callbacks.get(index);
                        ((StyledAttributes)delegate).getMapAsync(callback);
                    }

                    callbacks.clear();
                }
            } catch (RemoteException remoteException) {
                SneakyThrower.rethrowUnchecked(remoteException);
            } catch (GooglePlayServicesNotAvailableException unavailable) {
                // without Play services the map stays uninitialised
            }
        }
    }

    /**
     * Leaves every field null. onCreate later fills pendingListeners and savedState, and
     * checkServerVersion can cache its Boolean because no DelegateHolder is held.
     */
    public MapViewDelegate() {
    }
}

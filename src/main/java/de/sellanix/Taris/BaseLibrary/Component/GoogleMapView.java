/*
 * Renders vehicle map markers and hosts a map view whose work is passed to a MapViewDelegate.
 * buildMarker draws a vehicle icon into a density-scaled bitmap with the static drawing helpers,
 * and createMarkerOptions turns that bitmap into MarkerOptions and then recycles it. Each
 * lifecycle method forwards its step to the remote map object held in delegate.delegate once it
 * exists, and falls back to the delegate's pending state before that. onCreate is what creates the
 * remote object, and requestMap queues listeners until it exists.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import unnamed.AppContext;
import unnamed.ByteTableOps;
import unnamed.CreateAction;
import unnamed.Curve25519Utils;
import unnamed.GpsPositionRecord;
import unnamed.LifecycleAction;
import unnamed.MapBitmapDescriptor;
import unnamed.AppLog;
import unnamed.MapViewDelegate;
import unnamed.MarkerOptions;
import unnamed.MultiTypeFactory;
import unnamed.ParcelHelper;
import unnamed.PlatformApiHelper;
import unnamed.RemoteMapViewProxy;
import unnamed.RemoteServiceProxy;
import unnamed.ResultListener;
import unnamed.SneakyThrower;
import unnamed.StyledAttributes;
import unnamed.VehicleRecord;

@SuppressWarnings("unused")
public class GoogleMapView extends FrameLayout {
	/**
	 * Holds the remote map object in its delegate field, which is null until onCreate creates it,
	 * plus the pending callbacks and saved state used before then.
	 */
	public final MapViewDelegate delegate;
	/**
	 * Display density cached by initMarkerSize; buildMarker scales its canvas by it so all drawing
	 * coordinates are in dp.
	 */
	public float density;
	/**
	 * Marker bitmap size in pixels: width is ceil(51.2 dp), height is ceil(51.2 dp), or ceil(102.4
	 * dp) when enlarged; at density 2.0 that is 103 by 103, or 103 by 205.
	 */
	public int markerWidth, markerHeight;
	/**
	 * When true, buildMarker adds the vehicle label below the icon, and setEnlarged doubles the
	 * bitmap height.
	 */
	public boolean enlarged;
	/**
	 * Key of the nested bundle that holds map state inside the host's saved-instance bundle.
	 */
	public String bundleKey;

	public GoogleMapView(Context context) {
		super(context);
		delegate = new MapViewDelegate(this, context, null);
		setClickable(true);
		initMarkerSize();
	}


	public GoogleMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		delegate = new MapViewDelegate(this, context, GoogleMapOptions.createFromAttributes(context, attrs));
		setClickable(true);
		initMarkerSize();
	}

	public GoogleMapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		delegate = new MapViewDelegate(this, context, GoogleMapOptions.createFromAttributes(context, attrs));
		setClickable(true);
		initMarkerSize();
	}

	public static void drawDot(@NonNull Canvas canvas, float strokeWidth, int color, float left, float top, float right,
	                            float bottom) {
		// A positive stroke width draws a ring and zero draws a filled oval, as chosen by
		// createPaint.
		canvas.drawOval(new RectF(left, top, right, bottom), createPaint(color, strokeWidth));
	}

	/**
	 * Fills triangle ABC, then calls canvas.restore(), which pops the save made by the caller; in
	 * buildMarker this removes the course rotation, so only the triangle is rotated. Callers need
	 * a matching canvas.save() before calling this.
	 */
	public static void drawTriangle(@NonNull Canvas canvas, float ax, float ay, float bx, float by, float cx,
	                                 float cy, int color) {
		final Path path = new Path();
		path.moveTo(ax, ay);
		path.lineTo(bx, by);
		path.lineTo(cx, cy);
		path.close();
		canvas.drawPath(path, createPaint(color, 0));
		canvas.restore();
	}

	/**
	 * The defaults set first are overwritten by the given anchors, which are fractions of the icon
	 * size. The bitmap is recycled on success and on failure, so callers must not use it
	 * afterwards. If building fails, the error is logged and null is returned.
	 */
	public static MarkerOptions createMarkerOptions(GpsPositionRecord gpsPositionRecord, Bitmap bitmap, float anchorU,
	                                                 float anchorV) {
		MarkerOptions markerOptions = null;
		try {
			final MapBitmapDescriptor iconDescriptor = Curve25519Utils.fromBitmap(bitmap);
			markerOptions = new MarkerOptions();
			markerOptions.anchorU = .5f;
			markerOptions.anchorV = 1;
			markerOptions.visible = true;
			markerOptions.flat = false;
			markerOptions.rotation = 0;
			markerOptions.infoWindowAnchorU = 0.5f;
			markerOptions.infoWindowAnchorV = 0;
			markerOptions.alpha = 1;
			markerOptions.iconColor = 0;

			markerOptions.position = new LatLng(gpsPositionRecord.Latitude, gpsPositionRecord.Longitude);
			markerOptions.icon = iconDescriptor;
			markerOptions.anchorU = anchorU;
			markerOptions.anchorV = anchorV;

		} catch (Exception e) {
			AppLog.error("GoogleMapView", "getMarkerOptions", e);
			markerOptions = null;
		}
		// The icon descriptor is built from the bitmap above, so the pixels can be freed here
		// whatever the outcome.
		bitmap.recycle();
		return markerOptions;
	}

	/**
	 * A positive strokeWidth gives a round-capped outline of that width, and zero or less gives a
	 * fill; e.g. createPaint(BLACK, 2) draws a 2-unit outline.
	 */
	public static Paint createPaint(int color, float strokeWidth) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		paint.setStyle(strokeWidth > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);
		return paint;
	}

	/**
	 * Builds a bold, centre-aligned layout of text wrapped to width, then saves the canvas and
	 * translates it to (x, y) without drawing anything. The caller draws the layout at the new
	 * origin and must restore the canvas afterwards.
	 */
	public static StaticLayout createTextLayout(@NonNull Canvas canvas, int color, float size, String text, int width,
	                                             float x, float y) {

		final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(color);
		textPaint.setTextSize(size);
		textPaint.setTypeface(Typeface.create("Roboto Mono", Typeface.BOLD));
		final StaticLayout staticLayout;
		// StaticLayout.Builder exists from API 23; older releases use the deprecated constructor,
		// centred, with line spacing multiplier 1, no extra spacing, and font padding included.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final StaticLayout.Builder builder = PlatformApiHelper.obtainLayoutBuilder(text, text.length(), textPaint, width);
			staticLayout = PlatformApiHelper.setCenterAlignment(
					PlatformApiHelper.setDefaultLineSpacing(PlatformApiHelper.setIncludePadding(builder))).build();
		}
		else {
			//noinspection deprecation
			staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.f,0 ,true);
		}
		canvas.save();
		canvas.translate(x, y);
		return staticLayout;
	}

	/**
	 * Draws a heading triangle, plus a ring and centre dot in the vehicle's status colour, into a
	 * new bitmap and returns marker options for it, or null if createMarkerOptions fails.
	 * Coordinates are dp on a 51.2 dp square whose centre is (25.6, 25.6).
	 */
	public final MarkerOptions buildMarker(GpsPositionRecord gpsPositionRecord, VehicleRecord vehicle) {
		MarkerOptions marker;
		final Bitmap bitmap = Bitmap.createBitmap(markerWidth, markerHeight, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		final float density = this.density;
		// At density 2.0 the 51.2 dp square fills the 103 px bitmap width.
		canvas.scale(density, density);
		// Saved so that drawTriangle's restore undoes only the rotation below.
		canvas.save();
	final int course = gpsPositionRecord.Course;
		// A course of 1000 skips rotation; any other course turns the triangle that many degrees
		// about the icon centre.
		if(course != 1000) canvas.rotate(course, 25.6f, 25.6f);

		// The tip is at (25.6, 0) and the base is at y 12.8, so the unrotated triangle points up
		// from the top of the ring.
		drawTriangle(canvas, 17.6f, 12.8f, 25.6f, 0, 33.6f, 12.8f, Color.BLACK);

		// The ring and dot colour is the background colour of the status item for the vehicle's
		// state id.
		final int color = AppContext.application.stateManager.getStatusItem(vehicle.stateId).backgroundColor;

		// The same oval is drawn twice: a 6.4-wide black stroke under a 3.2-wide colour stroke
		// leaves a 1.6 dp black edge on each side of a coloured ring 28.8 dp across.
		drawDot(canvas, 6.4f, Color.BLACK, 11.2f, 11.2f, 40, 40);
		drawDot(canvas, 3.2f, color, 11.2f, 11.2f, 40, 40);

		// A 16 dp black disc under a 12.8 dp coloured disc leaves a 1.6 dp black rim around the
		// centre dot.
		drawDot(canvas, 0, Color.BLACK, 17.6f, 17.6f, 33.6f, 33.6f);
		drawDot(canvas, 0, color, 19.2f, 19.2f, 32, 32);
		final float capU, capV;

		if (enlarged) {

			// The label box starts at (0.8, 51.2), just below the icon square, and is 50 dp wide,
			// which fits the 51.2 dp bitmap width. Text size 11 is effectively in dp because of
			// the canvas scale.
			final StaticLayout staticLayout = createTextLayout(canvas,Color.BLACK, 11, vehicle.label, 50, .8f, 51.2f);
			final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			fillPaint.setColor(Color.WHITE);
			fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// The white fill sits slightly inside the 2-unit rounded black border drawn next; both
			// are sized to the layout at the translated origin.
			canvas.drawRect(new RectF(.4f, .4f, staticLayout.getWidth() - .8f, staticLayout.getHeight() - .8f), fillPaint);
			canvas.drawRoundRect(new RectF(0, 0, staticLayout.getWidth(), staticLayout.getHeight()), 5, 5, createPaint(Color.BLACK, 2));
			staticLayout.draw(canvas);
			// Pops the save made in createTextLayout, which removes the label translation.
			canvas.restore();
			// The anchor sits on the ring centre: 25.6 dp across a 51.2 dp width gives 0.5, and
			// 25.6 dp down a 102.4 dp height gives 0.25.
			capU = .5f;
			capV = .25f;

		} else {
			// Without the label, the bitmap is the 51.2 dp square, so its centre is (0.5, 0.5).
			capU = .5f;
			capV = .5f;
		}
		marker = createMarkerOptions(gpsPositionRecord, bitmap, capU, capV);
		return marker;

	}

	/**
	 * Hands resultListener to the remote map object if one exists; otherwise it adds the listener
	 * to the delegate's pending callbacks. On any thread other than the main one, it reports an
	 * illegal state through MultiTypeFactory and registers nothing.
	 */
	public final void requestMap(ResultListener resultListener) {
		if (Looper.getMainLooper() != Looper.myLooper()) {
			MultiTypeFactory.illegalState("getMapAsync() must be called on the main thread");
			return;
		}
		StyledAttributes iMapViewDelegate = (StyledAttributes) delegate.delegate;
		if (iMapViewDelegate != null) {
			iMapViewDelegate.getMapAsync(resultListener);
		} else {
			((ArrayList) delegate.pendingCallbacks).add(resultListener);
		}
	}

	public int getMarkerHeight() {
		return markerHeight;
	}

	public int getMarkerWidth() {
		return markerWidth;
	}

	/**
	 * Every constructor calls this, so density is set before any marker is built. Example: density
	 * 3.0 gives a width of ceil(153.6) = 154 px, and setEnlarged(false) gives the same height.
	 */
	public final void initMarkerSize() {
		bundleKey = "MapViewBundleKey";
		final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		density = displayMetrics.density;
		final float width = 51.2f;
		markerWidth = (int)Math.ceil(width * density);
		setEnlarged(false);


	}

	/**
	 * Creates the remote map object from the nested bundle saved under bundleKey, if there is one,
	 * and shows the delegate's Play services error when no object results.
	 */
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		Bundle mapBundle = null;
		if (savedInstanceState != null) {
			mapBundle = savedInstanceState.getBundle(bundleKey);
		}
		final ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
		// StrictMode is relaxed to permitAll only while the delegate is created; the finally block
		// restores the previous policy even if creation throws.
		StrictMode.setThreadPolicy(new ThreadPolicy.Builder(threadPolicy).permitAll().build());
		try {
			final MapViewDelegate delegate = this.delegate;
			delegate.onCreate(mapBundle, new CreateAction(delegate, mapBundle));
			if (delegate.delegate == null) {
				MapViewDelegate.showPlayServicesError(this);
			}
		}
		finally {
			StrictMode.setThreadPolicy(threadPolicy);
		}
	}

	/**
	 * Sends a one-way call with code 5 to the remote map object, or calls removeListenersFrom(1)
	 * on the delegate before that object exists. A RemoteException is rethrown unchecked.
	 */
	public final void onStart() {
		StyledAttributes iMapViewDelegate = (StyledAttributes) delegate.delegate;
		if (iMapViewDelegate != null) {
			try {
				final RemoteServiceProxy proxy = (RemoteMapViewProxy) iMapViewDelegate.remoteDelegate;
				proxy.transactOneway(proxy.obtainRequestParcel(), 5);
			}
			catch (RemoteException remoteException) {
				SneakyThrower.rethrowUnchecked(remoteException);
			}
		}
		else {
			delegate.removeListenersFrom(1);
		}
	}

	/**
	 * Sends one-way code 6 when the remote map object exists; a RemoteException is rethrown
	 * unchecked.
	 */
	public final void onResume() {
		StyledAttributes iMapViewDelegate = (StyledAttributes)delegate.delegate;
		if (iMapViewDelegate != null) {
			try {
				final RemoteServiceProxy proxy = (RemoteMapViewProxy) iMapViewDelegate.remoteDelegate;
				proxy.transactOneway(proxy.obtainRequestParcel(), 6);
			}
			catch (RemoteException remoteException) {
				SneakyThrower.rethrowUnchecked(remoteException);
			}
		}
	}

	/**
	 * Follows the same pattern as onStart, with code 4, or removeListenersFrom(5) before the
	 * remote object exists.
	 */
	public final void onPause() {
		StyledAttributes iMapViewDelegate = (StyledAttributes) delegate.delegate;
		if (iMapViewDelegate != null) {
			try {
				final RemoteServiceProxy proxy = (RemoteMapViewProxy) iMapViewDelegate.remoteDelegate;
				proxy.transactOneway(proxy.obtainRequestParcel(), 4);
			}
			catch (RemoteException remoteException) {
				SneakyThrower.rethrowUnchecked(remoteException);
			}
		}
		else {
			delegate.removeListenersFrom(5);
		}
	}

	/**
	 * Passes a LifecycleAction with argument 1 through delegate.onCreate, with no bundle.
	 */
	public final void onStop() {
		MapViewDelegate delegate = this.delegate;
		delegate.onCreate(null, new LifecycleAction(delegate, 1));
	}

	/**
	 * The nested bundle is created and attached under bundleKey if it is absent, so onCreate later
	 * finds the state under the same key.
	 */
	public final void onSaveInstanceState(Bundle bundle) {
		Bundle localBundle = bundle.getBundle(bundleKey);
		if (localBundle == null) {
			localBundle = new Bundle();
			bundle.putBundle(bundleKey, localBundle);
		}
		final StyledAttributes delegate = (StyledAttributes) this.delegate.delegate;
		if (delegate != null) {
			try {
				final Bundle mapState = new Bundle();
				ByteTableOps.copyBundle(localBundle, mapState);
				final Parcel request = ((RemoteMapViewProxy)delegate.remoteDelegate).obtainRequestParcel();
				ParcelHelper.writeParcelable(request, mapState);
				// The reply starts with an int flag. Only a non-zero flag means a bundle follows,
				// which is read into mapState and then copied back into the nested bundle.
				final Parcel parcel = ((RemoteMapViewProxy)delegate.remoteDelegate).transactForReply(request, 7);
				if (parcel.readInt() != 0) mapState.readFromParcel(parcel);
				parcel.recycle();
				ByteTableOps.copyBundle(mapState, localBundle);
			} catch (RemoteException remoteException) {
				SneakyThrower.rethrowUnchecked(remoteException);
			}
		}
		else {
			// Before the remote object exists, any state the delegate still holds is copied into
			// the nested bundle so it survives the save.
			Bundle savedState = (Bundle) this.delegate.savedState;
			if (savedState != null)
				localBundle.putAll(savedState);
		}
	}

	/**
	 * Works like onStop, with LifecycleAction argument 0.
	 */
	public final void onDestroy() {
		MapViewDelegate delegate = this.delegate;
		delegate.onCreate(null, new LifecycleAction(delegate, 0));
	}

	/**
	 * Follows the same pattern with one-way code 13, or removeListenersFrom(4) before the remote
	 * object exists.
	 */
	public final void onLowMemory() {
		StyledAttributes iMapViewDelegate = (StyledAttributes) delegate.delegate;
		if (iMapViewDelegate != null) {
			try {
				final RemoteServiceProxy proxy = (RemoteMapViewProxy) iMapViewDelegate.remoteDelegate;
				proxy.transactOneway(proxy.obtainRequestParcel(), 13);
			}
			catch (RemoteException remoteException) {
				SneakyThrower.rethrowUnchecked(remoteException);
			}
		}
		else {
			delegate.removeListenersFrom(4);
		}
	}

	/**
	 * Recomputes only the height. Density must already be set, as initMarkerSize does; otherwise
	 * the height is 0 and Bitmap.createBitmap in buildMarker throws. At density 2.0, true gives
	 * ceil(204.8) = 205 px and false gives 103 px.
	 */
	public final void setEnlarged(boolean enlarged) {
		this.enlarged = enlarged;
		markerHeight = (int)Math.ceil(density * (enlarged ? 102.4f : 51.2f));
	}
}

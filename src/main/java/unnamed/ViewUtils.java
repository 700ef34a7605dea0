package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import java.math.BigInteger;
import java.util.ArrayList;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small static helpers for screens and views: drawables, the intents that hand an address, a
 * position or a web page to another app, layout suppression, and the PayPal request body.
 */
public final class ViewUtils {
    /** Stands for "no value yet" where null is a real value. */
    public static final Object NULL_MARKER = new Object() {
        @Override
        public String toString() {
            return "NULL";
        }
    };

    private ViewUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /** Opens a map app at "latitude,longitude". */
    public static void openLocation(Activity activity, String position) {
        startView(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position)));
    }

    public static void openWebPage(Activity activity, String url) {
        startView(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void startView(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.error("ViewUtils", "startActivity", e);
        }
    }

    /** Stops (or allows again) layout passes of group while a transition runs; from API 29. */
    public static void suppressLayout(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            group.suppressLayout(suppress);
        }
    }

    /** The JSON body of a PayPal payment request: who asks, where, and for which transaction. */
    public static String buildPayload(String token, long driverId, long tourId, double latitude, double longitude,
            String clientId, String payTransactionGuid) {
        try {
            return new JSONObject()
                    .put("token", token)
                    .put("driverId", driverId)
                    .put("tourId", tourId)
                    .put("latitude", latitude)
                    .put("longitude", longitude)
                    .put("clientId", clientId)
                    .put("payTransactionGuid", payTransactionGuid)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The bits of security a key over this modulus gives (the finite-field sizes of NIST SP 800-57):
     * what a key generator checks its parameters against.
     */
    public static int checkModulus(BigInteger modulus) {
        int bits = modulus.bitLength();
        if (bits >= 15360) {
            return 256;
        }
        if (bits >= 7680) {
            return 192;
        }
        if (bits >= 3072) {
            return 128;
        }
        if (bits >= 2048) {
            return 112;
        }
        return bits >= 1024 ? 80 : 20;
    }

    /**
     * Places one marker on the map for each step of the job that has a position, in step order,
     * with the look (icon, anchors) of options; returns the placed markers so they can be removed.
     */
    public static ArrayList createMarkers(ILocationService service, JobRecord job, TypedAdapter map,
                                          de.sellanix.Taris.BaseLibrary.Component.GoogleMapView mapView, MarkerOptions options) {
        ArrayList markers = new ArrayList();
        if (job == null || job.jobDetailRecord == null || job.jobDetailRecord.steps == null) {
            return markers;
        }
        for (Object item : job.jobDetailRecord.steps) {
            GpsPositionRecord gps = ((DetailLine) item).gpsPosition;
            if (gps == null || !gps.hasPosition()) {
                continue;
            }
            MarkerOptions marker = new MarkerOptions();
            marker.icon = options.icon;
            marker.anchorU = options.anchorU;
            marker.anchorV = options.anchorV;
            marker.visible = true;
            marker.alpha = 1;
            marker.infoWindowAnchorU = 0.5f;
            marker.position = new LatLng(gps.Latitude, gps.Longitude);
            markers.add(map.addMarker(marker));
        }
        return markers;
    }

    /**
     * The bitmap of a camera image: RGBA_8888 (format 1) pixels are copied, JPEG (format 256)
     * bytes are decoded; any other format is refused.
     */
    public static android.graphics.Bitmap toBitmap(CameraImage image) {
        java.nio.ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        buffer.rewind();
        if (image.getFormat() == 1) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(image.getWidth(), image.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            return bitmap;
        }
        if (image.getFormat() == 256) {
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        throw new UnsupportedOperationException("Incorrect image format of the input image proxy: " + image.getFormat());
    }
}

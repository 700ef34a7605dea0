// Stand-in for the Google Maps SDK's map options (com.google.android.gms.maps.GoogleMapOptions;
// play-services-maps is not served). The map view passes them on to the stand-in renderer; the
// layouts set no map attributes, so the options only say whether the view was inflated.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

public final class GoogleMapOptions implements Parcelable {
    public static final Parcelable.Creator<GoogleMapOptions> CREATOR = new Parcelable.Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel in) {
            GoogleMapOptions options = new GoogleMapOptions();
            options.liteMode = in.readInt() != 0;
            return options;
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };

    public boolean liteMode;

    /**
     * Null without attributes, as for a view built in code.
     */
    public static GoogleMapOptions createFromAttributes(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return null;
        }
        GoogleMapOptions options = new GoogleMapOptions();
        options.liteMode = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "liteMode", false);
        return options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(liteMode ? 1 : 0);
    }
}

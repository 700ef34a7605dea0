/*
 * Wraps a LocationRequest. The constructor first copies it field by field into a
 * LocationRequestBuilder and checks each copied value, then applies the caller's flag overrides.
 * WorkSource attribution is rebuilt from a list of TaggedValue entries through reflectively found
 * WorkSource methods. Equality, hash and string form all defer to the wrapped request, and
 * writeToParcel stores only that request, as field 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class ParcelableLocationRequest extends o1 {

    public final LocationRequest locationRequest;

    public ParcelableLocationRequest(LocationRequest locationRequest, ArrayList workSourceProviders,
            boolean oneShot, boolean throttleOverride, boolean bypass, boolean single, long timeLimit) {
        // The builder starts from fields a and c of the source, and the remaining fields are
        // copied below one at a time so that each can be checked first.
        LocationRequestBuilder builder = new LocationRequestBuilder(locationRequest.a, locationRequest.c);
        builder.setInterval(locationRequest.d);
        long maxUpdateDelayMillis = locationRequest.g;
        boolean validThrottle = true;
        // Each message states the rule its check enforces: delay at least 0, duration above 0, at
        // least one update, distance at least 0.
        sb1.require("maxUpdateDelayMillis must be greater than or equal to 0", maxUpdateDelayMillis >= 0);
        builder.maxUpdateDelayMillis = maxUpdateDelayMillis;
        long durationMillis = locationRequest.h;
        sb1.require("durationMillis must be greater than 0", durationMillis > 0);
        builder.durationMillis = durationMillis;
        int maxUpdates = locationRequest.j;
        sb1.require("maxUpdates must be greater than 0", maxUpdates > 0);
        builder.maxUpdates = maxUpdates;
        float minUpdateDistanceMeters = locationRequest.m;
        sb1.require("minUpdateDistanceMeters must be greater than or equal to 0", minUpdateDistanceMeters >= 0);
        builder.minUpdateDistanceMeters = minUpdateDistanceMeters;
        builder.single = locationRequest.n;
        builder.setTimeLimit(locationRequest.p);
        builder.setLevel(locationRequest.q);
        // Only the values 0, 1 and 2 keep validThrottle true; for example, 3 sets it false and
        // reaches requireFormatted with %d filled by 3.
        int throttleBehavior = locationRequest.t;
        if (throttleBehavior != 0 && throttleBehavior != 1) {
            if (throttleBehavior != 2) {
                validThrottle = false;
            }
        }
        sb1.requireFormatted(validThrottle, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", throttleBehavior);
        builder.throttleBehavior = throttleBehavior;
        builder.bypass = locationRequest.x;
        builder.workSource = locationRequest.y;
        RequestIdentity identity = locationRequest.A;
        // An identity that has a parent is not accepted: Report.fail runs and the constructor then
        // throws.
        if (identity != null && identity.parent != null) {
            Report.fail();
            throw null;
        }
        builder.identity = identity;
        // A null list keeps the work source copied from the source request. An empty list replaces
        // it with null, because no WorkSource is created and the loop does not run.
        if (workSourceProviders != null) {
            WorkSource workSource = workSourceProviders.isEmpty() ? null : new WorkSource();
            // Attribute the request to each uid via reflection, preferring the (uid, name) variant.
            for (Object provider : workSourceProviders) {
                TaggedValue tag = (TaggedValue) provider;
                int uid = tag.code;
                String label = tag.label;
                // The (uid, name) method is preferred, with a null label passed as an empty
                // string. Otherwise the uid-only method is tried, and if neither exists the entry
                // is skipped. A failed call is logged and the loop moves on.
                Method method = WorkSourceReflection.addUidAndNameMethod;
                if (method != null) {
                    String name = label != null ? label : "";
                    try {
                        method.invoke(workSource, uid, name);
                    } catch (Exception e) {
                        Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
                    }
                } else {
                    Method uidMethod = WorkSourceReflection.addUidMethod;
                    if (uidMethod != null) {
                        try {
                            uidMethod.invoke(workSource, uid);
                        } catch (Exception e) {
                            Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
                        }
                    }
                }
            }
            builder.workSource = workSource;
        }
        // These overrides run after the copied fields, so they take precedence: oneShot forces
        // level 1, throttleOverride forces behavior 2, and bypass and single can only switch their
        // flags on.
        if (oneShot) {
            builder.setLevel(1);
        }
        if (throttleOverride) {
            builder.throttleBehavior = 2;
        }
        if (bypass) {
            builder.bypass = true;
        }
        if (single) {
            builder.single = true;
        }
        // Long.MAX_VALUE means no override, so the time limit copied from the source stays in
        // place.
        if (timeLimit != Long.MAX_VALUE) {
            builder.setTimeLimit(timeLimit);
        }
        this.locationRequest = builder.build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ParcelableLocationRequest) {
            return ObjectsUtil.equal(this.locationRequest, ((ParcelableLocationRequest) obj).locationRequest);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.locationRequest.hashCode();
    }

    @Override
    public final String toString() {
        return this.locationRequest.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned by beginWrite is handed to finishWrite to close the block that
        // holds field 1.
        int start = FileCopy.beginWrite(out, 20293);
        FileCopy.writeParcelable(out, 1, this.locationRequest, flags);
        FileCopy.finishWrite(out, start);
    }

    public static final Parcelable.Creator<ParcelableLocationRequest> CREATOR = new ParcelCreator(13);
}

/*
 * Parcelable holder for an IntentSender, an Intent and two int values. It is recreated through the
 * CREATOR built by ParcelableCreatorFactory.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable {

    public final IntentSender intentSender;
    public final Intent intent;
    public final int flags;
    public final int requestCode;
    public static final Parcelable.Creator<unnamed.IntentSenderRequest> CREATOR = new ParcelableCreatorFactory(9);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel objectOut, int flagsOut) {
        // Writes the sender, intent, requestCode and flags in that order. Parcel values carry no
        // names, so the creator must read them in the same order; reading the two ints the other
        // way round would silently swap them.
        objectOut.writeParcelable(this.intentSender, flagsOut);
        objectOut.writeParcelable(this.intent, flagsOut);
        objectOut.writeInt(this.requestCode);
        objectOut.writeInt(this.flags);
    }

    public IntentSenderRequest(IntentSender intentSender, Intent intent, int requestCode, int flags) {
        this.intentSender = intentSender;
        this.intent = intent;
        this.requestCode = requestCode;
        this.flags = flags;
    }

}

/*
 * Parcelable carrying a status code, two binders, a resolution PendingIntent and an account name.
 * writeToParcel stores each under a numbered field header, between a begin and finish call that
 * frame the object.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class SessionConnectionInfo extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<SessionConnectionInfo> CREATOR = new ParcelCreator(12);

    public final IBinder callbackBinder;
    public final String accountName;
    public final IBinder serviceBinder;
    public final PendingIntent resolutionIntent;
    public final int statusCode;

    public SessionConnectionInfo(int statusCode, IBinder callbackBinder,
    IBinder serviceBinder, PendingIntent resolutionIntent, String accountName)
    {
        this.statusCode = statusCode;
        this.callbackBinder = callbackBinder;
        this.serviceBinder = serviceBinder;
        this.resolutionIntent = resolutionIntent;
        this.accountName = accountName;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The returned start position is needed by finishObjectHeader to complete the object
        // header.
        int start = FileCopy.beginObjectHeader(parcel, 20293);
        // Field 1 is written with an explicit header of size 4 for the int that follows.
        FileCopy.writeHeader(parcel, 1, 4);
        parcel.writeInt(statusCode);
        FileCopy.writeIBinder(parcel, 2, callbackBinder);
        FileCopy.writeIBinder(parcel, 3, serviceBinder);
        FileCopy.writeParcelable(parcel, 4, resolutionIntent, flags);
        // Field numbers 1, 2, 3, 4 and 6 identify each value, so readers of this parcel depend on
        // them staying fixed.
        FileCopy.writeString(parcel, 6, accountName);
        FileCopy.finishObjectHeader(parcel, start);

    }

}

/*
 * Sends one notification for a package over a binder side channel. send writes the interface
 * token, the package name, a fixed id of 10, a null tag and then the notification. It then issues
 * transaction code 1 with FLAG_ONEWAY, so the call does not wait for a reply.
 */
package unnamed;

import android.app.Notification;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotifyTask {
    public final String packageName;
    public final Notification notification;

    public NotifyTask(String packageName, Notification notification) {
        this.packageName = packageName;
        this.notification = notification;
    }

    public final void send(SideChannelService service) throws RemoteException {
        // The service must actually be a SideChannelProxy, or this cast throws ClassCastException.
        SideChannelProxy proxy = (SideChannelProxy) service;
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(SideChannelService.INTERFACE_TOKEN);
            obtain.writeString(this.packageName);
            obtain.writeInt(10);
            obtain.writeString(null);
            Notification notification = this.notification;
            // A presence marker precedes the parcelable: 1 followed by the notification's data, or
            // just 0 when there is none.
            if (notification != null) {
                obtain.writeInt(1);
                notification.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            proxy.remote.transact(1, obtain, null, 1);
        } finally {
            // Runs in finally, so the pooled parcel is returned even when transact throws
            // RemoteException.
            obtain.recycle();
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NotifyTask[packageName:");
        return DimensionType.appendAndBuild(this.packageName, ", id:10, tag:null]", sb);
    }
}

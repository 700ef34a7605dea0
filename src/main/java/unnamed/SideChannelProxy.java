package unnamed;

import android.os.IBinder;

/**
 * The caller's end of a side channel: transactions go to the remote binder.
 */
public final class SideChannelProxy implements SideChannelService {
    public final IBinder remote;

    public SideChannelProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}

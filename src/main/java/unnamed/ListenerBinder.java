package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Hands a map or marker listener to the map's service as a binder.
 */
public class ListenerBinder extends Binder implements IInterface {
    public final Object listener;

    public ListenerBinder(Object listener) {
        this.listener = listener;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

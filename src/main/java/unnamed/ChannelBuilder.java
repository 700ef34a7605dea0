package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.core.app.NotificationManagerCompat;

/**
 * Hands notifications flagged for the support side channel to androidx's NotificationManagerCompat
 * on a background thread; message 0 carries a NotifyTask.
 */
public final class ChannelBuilder implements Handler.Callback {
    public final Context context;
    public final Handler handler;

    public ChannelBuilder(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("NotificationManagerCompat");
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        NotifyTask task = (NotifyTask) msg.obj;
        NotificationManagerCompat.from(context).notify(null, 10, task.notification);
        return true;
    }
}

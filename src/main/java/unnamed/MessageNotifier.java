package unnamed;

import android.os.Handler;

/**
 * Sends a message to its handler while active; the lock guards both.
 */
public class MessageNotifier {
    public final Object lock = new Object();
    public boolean active;
    public final Handler handler;

    public MessageNotifier(Handler handler) {
        this.handler = handler;
    }
}

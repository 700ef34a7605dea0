package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Loads the stored messages (ActionDispatcher kind 25): filter is put in front of the query's own
 * condition, and the records go to listener.
 */
public final class MessageListLoader {
    public final Context context;
    public final String filter;
    public final Listener listener;

    public MessageListLoader(Context context, String filter, Listener listener) {
        this.context = context;
        this.filter = filter;
        this.listener = listener;
    }

    /** Receives the loaded messages. */
    public interface Listener {
        void onLoaded(ArrayList records);
    }
}

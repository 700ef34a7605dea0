/*
 * Holds a context and its system NotificationManager, plus static state shared by all instances:
 * two lock objects, a set of active notification ids, a channel builder and a current channel id.
 * The static initializer creates the locks and the empty set once per class load; channelBuilder
 * and currentChannelId start out null.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationManagerHolder {
    public static ChannelBuilder channelBuilder;
    public static HashSet activeNotificationIds;
    public static String currentChannelId;
    public static final Object channelLock;
    public static final Object notificationLock;
    public final Context context;
    public final NotificationManager notificationManager;

    static {
        channelLock = new Object();
        notificationLock = new Object();
        NotificationManagerHolder.activeNotificationIds = new HashSet();
    }

    public NotificationManagerHolder(Context context) {
        super();
        this.context = context;
        Object systemService = context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationManager = (NotificationManager) systemService;
    }
}

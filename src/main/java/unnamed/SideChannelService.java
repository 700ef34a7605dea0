package unnamed;

import android.os.IInterface;

/**
 * The notification side channel a listener service offers: notifications are posted to it by
 * one-way transactions under this interface token.
 */
public interface SideChannelService extends IInterface {
    String INTERFACE_TOKEN = "android.support.v4.app.INotificationSideChannel";
}

package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers broadcast receivers with the export flag Android 13 and later ask for; older releases
 * register them plainly.
 */
public final class ReceiverRegistrar
{
	private ReceiverRegistrar() {}

	/** For broadcasts sent by the system or by other apps. */
	public static Intent registerReceiver(Context c, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			return c.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		return c.registerReceiver(receiver, filter);
	}

	/** For the answer to a permission request, which comes through this app's own PendingIntent. */
	public static Intent registerPermissionReceiver(Context c, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			return c.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		return c.registerReceiver(receiver, filter);
	}
}

/*
 * Builds a notification action from a label and a pending intent, with a fixed icon, an empty
 * extras bundle and showsUi set. The icon's resource id is stored only when the icon's type is a
 * resource icon. When the IconCompat type is unknown, the type is looked up from the wrapped
 * platform icon.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public final class NotificationActionBuilder {
	public final Bundle extras;

	public IconCompat icon;
	public int iconResId;
	public final CharSequence label;

	public final PendingIntent intent;

	public final boolean showsUi;
	public boolean autoMirror;

	public NotificationActionBuilder(String label, PendingIntent intent) {
		// The icon comes from a fixed resource id; the null check below guards the case where no
		// icon is returned.
		IconCompat icon = IconCompat.a(2131230882);
		Bundle extras = new Bundle();
		this.autoMirror = true;
		this.icon = icon;
		if (icon != null) {
			int type = icon.mType;
			// an unknown type is looked up on the wrapped platform icon
			if (type == IconCompat.TYPE_UNKNOWN) {
				int sdk = Build.VERSION.SDK_INT;
				// Below API 23 an unknown type stays unknown, so no resource id is stored.
				if (sdk >= Build.VERSION_CODES.M) {
					Object platformIcon = icon.mObj1;
					// API 28 and later ask IconApi; earlier versions call the platform icon's
					// getType by reflection, and a reflection failure leaves the type unknown.
					if (sdk >= Build.VERSION_CODES.P) {
						type = IconApi.getIconType(platformIcon);
					} else {
						try {
							type = (Integer) platformIcon.getClass().getMethod("getType").invoke(platformIcon);
						} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
							Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
							type = IconCompat.TYPE_UNKNOWN;
						}
					}
				}
			}
			// For any other type, iconResId keeps its default of 0.
			if (type == IconCompat.TYPE_RESOURCE) this.iconResId = icon.getResId();
		}
		this.label = ActionTextHelper.wrapText(label);
		this.intent = intent;
		this.extras = extras;
		this.showsUi = true;
		this.autoMirror = true;
	}
}

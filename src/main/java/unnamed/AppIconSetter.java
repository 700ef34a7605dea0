package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows the application's icon in the drawer header's icon view. The icon is loaded in the
 * background and set on the main thread.
 */
public final class AppIconSetter implements RemoteTask {
    public final DrawerMenuActivity activity;
    public final ImageView iconView;

    public AppIconSetter(DrawerMenuActivity activity, ImageView iconView) {
        this.activity = activity;
        this.iconView = iconView;
    }

    @Override
    public final void execute() {
        final Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        activity.runOnUiThread(() -> iconView.setImageDrawable(icon));
    }
}

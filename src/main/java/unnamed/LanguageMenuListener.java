/*
 * Passes the id of a clicked popup-menu item, widened to long, to a LanguageTask for the owning
 * activity and runs it through StringUtils.runSafely under that activity's tag.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class LanguageMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final LanguageActivity owner;

    public LanguageMenuListener(final LanguageActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final long itemId = menuItem.getItemId();
        final BaseActivity activity = this.owner;
        StringUtils.runSafely(new LanguageTask(activity, itemId, 0), activity.tag, "onLanguageSelected");
        // Returning true marks the click as handled.
        return true;
    }
}

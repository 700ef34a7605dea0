package unnamed;

import android.view.View;

/**
 * A button that does what the screen's menu item of the same id does.
 */
public final class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ((ServiceBoundActivity) view.getContext()).onMenuItemSelected(view.getId());
    }
}

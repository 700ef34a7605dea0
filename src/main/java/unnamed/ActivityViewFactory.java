/*
 * Supplies each view a ViewSwitcher asks for by inflating the duration text layout against the
 * owner's durationSwitcher, without attaching it, since the switcher adds the view itself.
 */
package unnamed;

import android.view.View;
import android.widget.ViewSwitcher;

public final class ActivityViewFactory implements ViewSwitcher.ViewFactory {
    public final DrawerMenuActivity owner;

    public ActivityViewFactory(final DrawerMenuActivity owner) {
        this.owner = owner;
    }

    @Override
    public final View makeView() {
        return this.owner.getLayoutInflater().inflate(R.layout.switcher_duration_text, this.owner.durationSwitcher, false);
    }
}

package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public final class IdPreference extends Preference {

    public long itemId;
    @Override
    public final long d() {
        return itemId;
    }

    @Override
    public final void l(final ep1 holder) {

        super.l(holder);
        // Set after super.l so the base binding cannot overwrite it.
        holder.d = false;
    }

    public IdPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}

package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public final class IdPreference extends Preference {

    public long itemId;
    /** The id the adapter keys this button by (Preference.getId is not visible outside its package). */
    public final long d() {
        return itemId;
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {

        super.onBindViewHolder(holder);
        // Set after super.onBindViewHolder so the base binding cannot overwrite it.
        holder.setDividerAllowedAbove(false);
    }

    public IdPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}

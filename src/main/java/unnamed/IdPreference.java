package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public final class IdPreference extends Preference {

    public long itemId;
    // Preference's own id getter is package-private, so this one stands beside it.
    public final long getItemId() {
        return itemId;
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {

        super.onBindViewHolder(holder);
        // Set after the base binding so it cannot overwrite it.
        holder.setDividerAllowedAbove(false);
    }

    public IdPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}

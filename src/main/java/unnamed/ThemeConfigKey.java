package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Instances are only constructed and read, never mutated.
 */
public final class ThemeConfigKey {
    // The actual cached color state list instance.
    public final ColorStateList colors;

    // The configuration for which colorStateList was loaded.
    public final Configuration configuration;

    // The theme hashcode.
    public final int themeHash;

    public ThemeConfigKey(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colors = colorStateList;
        this.configuration = configuration;
        // A null theme stores 0, so it cannot be told apart from a theme whose hash is 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}

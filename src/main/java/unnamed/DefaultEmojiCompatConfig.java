package unnamed;

import android.content.Context;

/**
 * Stand-in for the emoji library's default config factory under its shortened name: create looks
 * for a downloadable emoji font provider. This build installs none, so it answers null.
 */
public final class DefaultEmojiCompatConfig {
    private DefaultEmojiCompatConfig() {
    }

    public static FontRequestEmojiCompatConfig create(Context context) {
        return null;
    }
}

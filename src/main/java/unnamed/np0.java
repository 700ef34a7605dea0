package unnamed;

import android.content.Context;

/**
 * Stand-in for the emoji library's default config factory under its shortened name: l looks for a
 * downloadable emoji font provider. This build installs none, so it answers null.
 */
public final class np0 {
    private np0() {
    }

    public static FontRequestEmojiCompatConfig l(Context context) {
        return null;
    }
}

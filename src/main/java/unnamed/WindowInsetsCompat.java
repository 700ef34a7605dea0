/*
 * Base insets wrapper holding a Platform implementation: its getters return empty or false
 * defaults, and its consume methods return mImpl unchanged. equals and hashCode use the same five
 * accessors, so subclasses that override them change both consistently. CONSUMED is the shared,
 * fully consumed instance that inset returns.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class WindowInsetsCompat {
    public static final Platform CONSUMED;
    public final Platform mImpl;

    // Fully consumed instance, built with the builder matching the running SDK level.
    static {
        int sdk = Build.VERSION.SDK_INT;
        // Builders are tried from the newest SDK level down, so a device on 34 takes
        // InsetsBuilder34 and one below Q takes the base InsetsBuilder.
        CONSUMED = (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new InsetsBuilder34() : sdk >= Build.VERSION_CODES.S ? new InsetsBuilder31()
                : sdk >= Build.VERSION_CODES.R ? new InsetsBuilder30() : sdk >= Build.VERSION_CODES.Q ? new InsetsBuilder29() : new InsetsBuilder())
                .build().impl.consumeDisplayCutout().impl.consumeStableInsets().impl.consumeSystemWindowInsets();
    }

    public WindowInsetsCompat(Platform platform) {
        this.mImpl = platform;
    }

    public Platform consumeDisplayCutout() {
        return this.mImpl;
    }

    public Platform consumeStableInsets() {
        return this.mImpl;
    }

    public DisplayCutoutInfo getDisplayCutout() {
        // A null cutout compares equal through Objects.equals and hashes as 0 inside Objects.hash.
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompat)) {
            return false;
        }
        WindowInsetsCompat other = (WindowInsetsCompat) obj;
        return isConsumed() == other.isConsumed() && isRound() == other.isRound() && Objects.equals(getStableInsets(), other.getStableInsets()) && Objects.equals(getMandatorySystemGestureInsets(), other.getMandatorySystemGestureInsets()) && Objects.equals(getDisplayCutout(), other.getDisplayCutout());
    }

    public EdgeInsets getMandatorySystemGestureInsets() {
        return EdgeInsets.EMPTY;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

    public EdgeInsets getStableInsets() {
        return EdgeInsets.EMPTY;
    }

    @Override
    public int hashCode() {
        return Objects.hash(Boolean.valueOf(isConsumed()), Boolean.valueOf(isRound()), getStableInsets(), getMandatorySystemGestureInsets(), getDisplayCutout());
    }

    public Platform inset(int left, int top, int right, int bottom) {
        // Any inset amounts, including zero, yield CONSUMED rather than a shifted copy.
        return CONSUMED;
    }

    public EdgeInsets getTappableElementInsets() {
        // Defaults to the stable insets, which here are EdgeInsets.EMPTY.
        return getStableInsets();
    }

    public void applyToView(View view) {
    }

    public void setVisibility(int i) {
    }

    public void setStableInsets(EdgeInsets edgeInsets) {
    }

    public void setInsetsArray(EdgeInsets[] edgeInsetsArr) {
    }

    public void setSourceInsets(Platform platform) {
    }

    public Platform consumeSystemWindowInsets() {
        return this.mImpl;
    }
}

/*
 * Builds platform window insets through a WindowInsets.Builder, seeded from given insets when they
 * convert to platform insets and empty otherwise. The attach and detach hooks change the builder,
 * and createTarget resets and then builds and wraps the result.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderCompat extends Listener {

    public final WindowInsets.Builder builder;

    public InsetsBuilderCompat() {
        builder = InsetsBuilders.createBuilder();
    }

    public InsetsBuilderCompat(Platform insets) {
        super(insets);
        final WindowInsets platformInsets = insets.toWindowInsets();
        builder = (platformInsets != null) ? InsetsBuilders.builderFrom(platformInsets) : InsetsBuilders.createBuilder();
    }

    @Override
    public void onAttach(EdgeInsets insets) {
        InsetsBuilders.applyOnAttach(builder, insets.toPlatformInsets());
    }

    @Override
    public void onDetach(EdgeInsets insets) {
        InsetsBuilders.applyOnDetach(builder, insets.toPlatformInsets());
    }

    @Override
    public Platform createTarget() {
        reset();
        final WindowInsets builtInset = builder.build();
        final Platform windowInsetsCompat = Platform.wrap(builtInset, null);
        // Clears the override on the new wrapper before it is returned.
        windowInsetsCompat.impl.setOverride(null);
        return windowInsetsCompat;
    }
}

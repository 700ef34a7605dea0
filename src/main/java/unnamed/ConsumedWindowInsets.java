/*
 * Insets wrapper over a platform WindowInsets; CONSUMED exposes the platform's already-consumed
 * insets through Platform.fromInsets with a null second argument.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.annotation.NonNull;

public final class ConsumedWindowInsets extends InsetsImplBase {
	public ConsumedWindowInsets(@NonNull Platform source, @NonNull WindowInsets insets) {
		super(source, insets);
	}

	@NonNull
	public static final Platform CONSUMED = Platform.fromInsets(WindowInsets.CONSUMED, null);
}

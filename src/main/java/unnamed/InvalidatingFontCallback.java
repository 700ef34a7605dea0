/*
 * Font callback that sets the owner's e flag and asks the drawable held by the owner to redraw.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public final class InvalidatingFontCallback extends sb1 {
	public final mh2 owner;

	public InvalidatingFontCallback(mh2 owner) {
		this.owner = owner;
	}

	@Override
	public final void a0(int reason) {
		mh2 owner = this.owner;
		owner.e = true;
		// f.get() may give null, in which case only the flag is set.
		Drawable drawable = (rf) owner.f.get();
		if (drawable != null) {
			drawable.invalidateSelf();
		}
	}

	@Override
	public final void b0(Typeface typeface, boolean z) {
		// When z is true the call is ignored: no flag is set and nothing is invalidated.
		if (z) {
			return;
		}
		mh2 owner = this.owner;
		owner.e = true;
		Drawable drawable = (rf) owner.f.get();
		if (drawable != null) {
			drawable.invalidateSelf();
		}
	}
}

/*
 * Font load callback that records the outcome in a kh2 and notifies a jh2. Success stores
 * Typeface.create(typeface, textState.d) in p and passes it to b0 with false; failure passes the
 * reason to a0. Both paths set n to true before notifying.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceLoadCallback extends AppUtils
{
    public final kh2 textState;
    public final jh2 listener;

    public TypefaceLoadCallback(kh2 textState, jh2 listener)
    {
        this.textState = textState;
        this.listener = listener;
    }

    @Override
    public final void onFontLoadFailed(int reason)
    {
        this.textState.n = true;
        this.listener.a0(reason);
    }

    @Override
    public final void onFontLoaded(Typeface typeface)
    {
        kh2 textState = this.textState;
        textState.p = Typeface.create(typeface, textState.d);
        textState.n = true;
        this.listener.b0(textState.p, false);
    }
}

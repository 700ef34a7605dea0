package unnamed;

import android.graphics.Typeface;

/**
 * The outcome of loading a downloadable font: the typeface, or a status other than 0 telling
 * why there is none.
 */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int status;

    public TypefaceResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}

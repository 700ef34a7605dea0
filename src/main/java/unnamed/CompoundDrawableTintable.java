/*
 * Contract for views whose compound drawables take a tint list and a tint blending mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundDrawableTintable
{
    void setSupportCompoundDrawablesTintList(final ColorStateList tint);
    
    void setSupportCompoundDrawablesTintMode(final PorterDuff.Mode tintMode);
}

/*
 * Creates an ObjectAnimator that moves a property along a Path via ObjectAnimator.ofObject,
 * passing no TypeConverter between them.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class AnimatorFactory
{
    public static <T, V> ObjectAnimator createPathAnimator(T target, Property<T, V> property, Path path)
    {
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}

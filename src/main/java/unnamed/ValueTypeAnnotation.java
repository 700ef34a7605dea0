/*
 * Annotation kept at runtime that carries one LifecycleEvent, readable through reflection.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ValueTypeAnnotation {
    LifecycleEvent value();
}

/*
 * Abstract base for a serializable reference to a callable, holding its receiver, owner class,
 * name, signature and a top-level flag. The delegate field is transient, so it is not written when
 * the object is serialized. createReflector picks the reflector from the top-level flag.
 */
package unnamed;

import java.io.Serializable;

public abstract class CallableReference implements ReflectedCallable, Serializable {
    public transient ReflectedCallable delegate;
    public final Object receiver;
    public final Class ownerClass;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;

    public CallableReference(Object receiver, Class ownerClass, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    /**
     * Top-level references wrap the owner class in a new TopLevelReflector; all others take the
     * Kotlin class that KotlinReflection returns for the owner class.
     */
    public final JavaReflector createReflector() {
        JavaReflector reflector;
        if (this.isTopLevel) {
            reflector = new TopLevelReflector(this.ownerClass);
        } else {
            reflector = KotlinReflection.getKotlinClass(this.ownerClass);
        }

        return reflector;
    }
}

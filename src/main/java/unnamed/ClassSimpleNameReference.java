/*
 * A property reference that names the receiver's class simple name and returns it when read.
 * Reflection is resolved lazily: the first call to getOrCreateReflection caches this object as its
 * own delegate, and toString uses that delegate. Equality compares the reflector, name, signature
 * and receiver with another instance, and defers to the other object for any other reflectable
 * property.
 */
package unnamed;

public final class ClassSimpleNameReference extends PropertyReference implements Func0, ReflectableProperty {
    public final boolean reflectionDisabled;

    public ClassSimpleNameReference(PropertyOwner owner) {
        super(owner, FieldModulus.class, "classSimpleName",
              "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;",
              true);
        // Set to false here and final, so getOrCreateReflection always takes the delegate path.
        reflectionDisabled = false;
    }

    @Override
    public final Object getValue() {
        // A null receiver would throw NullPointerException on getClass.
        return this.receiver.getClass().getSimpleName();
    }

    public final ReflectableProperty getOrCreateReflection() {
        if (reflectionDisabled) return this;
        else
        if (this.delegate == null) {
            // The getClass call throws if FACTORY is null. Otherwise this reference becomes its
            // own cached delegate.
            KotlinReflection.FACTORY.getClass();
            return this.delegate = this;
        }
        return this.delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ClassSimpleNameReference) {
            ClassSimpleNameReference classSimpleNameReference = (ClassSimpleNameReference) obj;
            // All four parts must match. hashCode uses the first three, so equal references hash
            // alike.
            if (this.createReflector().equals(classSimpleNameReference.createReflector()) && this.name.equals(classSimpleNameReference.name) && this.signature.equals(classSimpleNameReference.signature) && ByteUtils.areEqual(
                    this.receiver, classSimpleNameReference.receiver)) {
                return true;
            }
            return false;
        } else if (obj instanceof ReflectableProperty) {
            // Any other reflectable property decides equality itself against this reference's
            // reflection.
            return obj.equals(this.getOrCreateReflection());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The reflector's hash times 31, plus the name's hash, times 31, plus the signature's
        // hash; the receiver is left out.
        return this.signature.hashCode() + ((this.name.hashCode() + (this.createReflector().hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        ReflectableProperty orCreateReflection = this.getOrCreateReflection();
        // When the delegate is this object, the text is built from the name rather than by calling
        // toString again, which would recurse.
        if (orCreateReflection != this) {
            return orCreateReflection.toString();
        } else {
            StringBuilder sb = new StringBuilder("property ");
            return DimensionType.concat(this.name, " (Kotlin reflection is not available)", sb);
        }
    }
}

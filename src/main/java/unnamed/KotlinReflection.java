/*
 * Chooses the reflection factory once, at class load: the full implementation if it can be loaded
 * and created, otherwise a plain ReflectionFactory. getKotlinClass wraps a Java class in a new
 * ClassReference.
 */
package unnamed;

public abstract class KotlinReflection {
    public static final ReflectionFactory FACTORY;

    static {
        ReflectionFactory factory = null;
        try {
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        if (factory == null)
            factory = new ReflectionFactory();
        FACTORY = factory;
    }

    public static ClassReference getKotlinClass(final Class jClass) {
        return new ClassReference(jClass);
    }
}

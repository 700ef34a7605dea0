/*
 * Wraps a Java Class as a class reference that works without Kotlin reflection and computes a
 * Kotlin-style simple name. getSimpleName handles anonymous, local, array and ordinary classes
 * separately and looks up mapped names through ClassNames.kotlinSimpleName. Equality and hashing
 * both go through LogUtil.javaObjectType. The static initializer pairs each listed function type
 * with its position and hands the pairs to MapHelper.toMap.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class ClassReference implements unnamed.ClassRegistry {

    public static final int BASE_INDEX;

    public final Class wrappedClass;

    public ClassReference(Class wrappedClass) {
        this.wrappedClass = wrappedClass;
    }

    public final String getSimpleName() {
        Class jClass = this.wrappedClass;

        // Anonymous classes have no simple name, so the result is null.
        if (jClass.isAnonymousClass())
            return null;

        // A local class name can carry the enclosing member's name and a dollar sign in front. The
        // text after that prefix is kept, so a name run$Helper inside method run would give
        // Helper.
        if (jClass.isLocalClass()) {
            String name = jClass.getSimpleName();

            Method enclosingMethod = jClass.getEnclosingMethod();
            if (enclosingMethod != null)
                return StringUtils2.substringAfter(name, new StringBuilder(enclosingMethod.getName()).append('$').toString());

            Constructor enclosingConstructor = jClass.getEnclosingConstructor();
            if (enclosingConstructor != null)
                return StringUtils2.substringAfter(name, new StringBuilder(enclosingConstructor.getName()).append('$').toString());

            // With no enclosing method or constructor, everything up to and including the first
            // dollar sign is dropped, so Outer$Local gives Local. A name without a dollar sign is
            // returned unchanged.
            int separator = name.indexOf('$', 0);
            if (separator == -1)
                return name;

            int start = separator + 1;
            return name.substring(start, name.length());
        }

        if (jClass.isArray()) {
            String arrayName = null;
            Class componentType = jClass.getComponentType();
            // A primitive component type that kotlinSimpleName maps gets its mapped name plus
            // Array. Every other array, object arrays included, is named plain Array.
            if (componentType.isPrimitive()) {
                String primitiveName = ClassNames.kotlinSimpleName(componentType.getName());
                if (primitiveName != null)
                    arrayName = primitiveName.concat("Array");
            }

            return arrayName != null ? arrayName : "Array";
        }

        // Ordinary classes use the mapped Kotlin name when one exists and fall back to Java's own
        // simple name.
        String mappedName = ClassNames.kotlinSimpleName(jClass.getName());
        return mappedName != null ? mappedName : jClass.getSimpleName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && LogUtil.javaObjectType(this).equals(LogUtil.javaObjectType((unnamed.ClassReference) other));
    }

    @Override
    public int hashCode() {
        return LogUtil.javaObjectType(this).hashCode();
    }

    @Override
    public String toString() {
        return this.wrappedClass + " (Kotlin reflection is not available)";
    }

    static {
        // The 23 types listed here receive positions 0 to 22 in list order.
        Iterable functionClasses = ArraysHelper.asList(new Class[]{Func0.class, unnamed.ResolverCache.class, unnamed.Func2.class, unnamed.SuspendBiFunction.class, Func4.class, Func5.class, Func6.class, Func7.class, Func8.class, Func9.class, Func10.class, Func11.class, Func12.class, Func13.class, Func14.class, Func15.class, Func16.class, Func17.class, Func18.class, Func19.class, Func20.class, Func21.class, Func22.class});

        // Pairs each function class with its position in the list
        ArrayList indexedClasses = new ArrayList<>(CollectionHelper.estimateSize(functionClasses));
        int index = 0;
        for (Object element : functionClasses) {
            int next = index + 1;
            // The counter can only turn negative if the int wraps past Integer.MAX_VALUE. That
            // case throws instead of storing negative positions.
            if (index < 0)
                throw new ArithmeticException("Index overflow has happened.");

            Class functionClass = (Class) element;
            Integer position = index;
            indexedClasses.add(new IndexedClass(functionClass, position));
            index = next;
        }

        MapHelper.toMap(indexedClasses);
        // BASE_INDEX is 0 whatever the list contains.
        BASE_INDEX = 0;
    }
}

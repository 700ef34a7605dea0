/*
 * Static lookup that finds Throwable's public addSuppressed method taking a single Throwable, by
 * scanning getMethods once at class initialization. The method found is kept in
 * addSuppressedMethod, which stays null when there is no match.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SuppressedExceptionMethods {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        int length = methods.length;
        Method found = null;
        int index = 0;
        while (index < length) {
            Method method = methods[index];
            if (ByteUtils.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                Object parameterType = null;
                // Methods with any other parameter count leave parameterType null, so the type
                // check below does not select them.
                if (parameterTypes.length == 1) {
                    parameterType = parameterTypes[0];
                }

                if (ByteUtils.areEqual(parameterType, Throwable.class)) {
                    // The first match ends the scan.
                    found = method;
                    break;
                }
            }

            ++index;
        }

        // Callers must handle null here, which means no matching method was found.
        addSuppressedMethod = found;

        int getterIndex = 0;
        while (getterIndex < length && !ByteUtils.areEqual(methods[getterIndex].getName(), "getSuppressed")) {
            ++getterIndex;
        }
    }
}

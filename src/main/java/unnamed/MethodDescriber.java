package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Names a constructor or method for messages, as Type.name(ParamType, ...).
 */
public final class MethodDescriber {
    private MethodDescriber() {
    }

    public static String describe(Constructor constructor) {
        return constructor.getDeclaringClass().getName() + "#" + constructor.getDeclaringClass().getSimpleName() + params(constructor.getParameterTypes());
    }

    /** With includeClass, the declaring class is named too. */
    public static String describe(Method method, boolean includeClass) {
        String name = method.getName() + params(method.getParameterTypes());
        return includeClass ? method.getDeclaringClass().getName() + "#" + name : name;
    }

    private static String params(Class[] types) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(types[i].getSimpleName());
        }
        return sb.append(")").toString();
    }
}

/*
 * Accessibility check that invokes a reflected method on the accessible object, passing the
 * instance as the argument, and uses the Boolean it returns as the answer.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

public final class CanAccessMethodChecker extends unnamed.AccessibilityChecker {
    public final Method method;

    public CanAccessMethodChecker(Method method) {
        super();
        this.method = method;
    }

    @Override
    public final boolean canAccess(Object instance, AccessibleObject object) {
        try {
            Boolean canAccess = (Boolean) this.method.invoke(object, instance);
            return canAccess;
        }
        catch (Exception e) {
            // Any failure of the reflective call is logged and reported as not accessible instead
            // of being thrown.
            unnamed.Report.logError("Failed invoking canAccess", e);
            return false;
        }
    }
}

/*
 * Builds the main-thread dispatcher once, when the class is initialised. The factory list holds a
 * single AndroidDispatcherFactory, which is iterated through IteratorAdapter and Iterables.once,
 * and the first element is taken. If a factory is present, the main Looper goes through
 * HandlerContextFactory.create into a HandlerContext stored in mainDispatcher; a missing factory
 * or a null main Looper fails class initialisation.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final HandlerContext mainDispatcher;

    static {
        int version = Versions.CURRENT;
        Object factory = null;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException ignored) {
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        try {
            // Any Throwable raised while building the list is rethrown as
            // ServiceConfigurationError with the original as its cause.
            iterator = Arrays.asList(new AndroidDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        IteratorAdapter iteratorAdapter = new IteratorAdapter(iterator);
        Iterator factories = Iterables.once(new OnceIterable(iteratorAdapter)).iterator();
        if (factories.hasNext()) {
            factory = factories.next();
            // Only the first factory is used; the remaining ones are consumed
            while (factories.hasNext()) {
                factories.next();
            }
        }
        if (factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                mainDispatcher = new HandlerContext(HandlerContextFactory.create(mainLooper), false);
            } else {
                MultiTypeFactory.throwIllegalState("The main looper is not available");
                // Reached only if the helper returns, in which case throw null raises
                // NullPointerException; it also lets the compiler see that the final field is
                // assigned or an exception thrown on every path.
                throw null;
            }
        } else {
            MultiTypeFactory.throwIllegalState("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            throw null;
        }
    }
}

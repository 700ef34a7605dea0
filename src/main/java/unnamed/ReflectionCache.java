package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Methods looked up once by reflection; null where the platform lacks them.
 */
public final class ReflectionCache {
    public static final Method removeOnCancelMethod = find();

    private static Method find() {
        try {
            return ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (Throwable throwable) {
            return null;
        }
    }
}

package de.sellanix.TarisMobile2;

import java.security.Permission;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The app's DriverApplication installs its crash handler as the JVM's default one, and the tests share one JVM:
 * each test starts and ends without the handler a test's application left behind, so a thread the app left running
 * (WorkManager's, a meter link's) cannot end the JVM after its test. (On a device, Thread.stop(),
 * which the ComTax2 manager calls, throws at the caller; on this JVM it sends ThreadDeath to the stopped thread,
 * which the crash handler would answer by ending the JVM.) For the same reason the app's own System.exit calls (the
 * crash handler's, MobileService.onDestroy's) are refused with a SecurityException in the thread that makes them:
 * on a device they end the app's process, here they would end every test after them.
 */
public class UncaughtHandlerReset extends RunListener {
    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                boolean fromApp = StackWalker.getInstance().walk(frames -> frames.anyMatch(f -> {
                    String name = f.getClassName();
                    return !name.startsWith(UncaughtHandlerReset.class.getName())
                            && (name.startsWith("de.sellanix.") || name.startsWith("unnamed.") || name.startsWith("com.gardaria."));
                }));
                if (fromApp) {
                    throw new SecurityException("System.exit(" + status + ") of the app refused in the tests' JVM");
                }
            }

            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }
        });
    }

    @Override
    public void testStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}

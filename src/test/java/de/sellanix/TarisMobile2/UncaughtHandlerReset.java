package de.sellanix.TarisMobile2;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The app's DriverApplication installs its crash handler as the JVM's default one, and the tests share one JVM:
 * each test starts and ends without the handler a test's application left behind, so a thread the app left running
 * (WorkManager's, a meter link's) cannot end the JVM after its test. (On a device, Thread.stop(),
 * which the ComTax2 manager calls, throws at the caller; on this JVM it sends ThreadDeath to the stopped thread,
 * which the crash handler would answer by ending the JVM.)
 */
public class UncaughtHandlerReset extends RunListener {
    @Override
    public void testStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}

/*
 * Uncaught-exception handler that reports the throwable through AppLog under the application's
 * className and then ends the process. On Android 13 only, a CannotDeliverBroadcastException is
 * silently ignored.
 */
package unnamed;

import android.os.Build;

import de.sellanix.TarisMobile2.Application.DriverApplication;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
    public final DriverApplication application;

    public CrashHandler(DriverApplication application)
    {
        this.application = application;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable)
    {
        // The exception is matched by its class-name string, and only on API 33; on other versions
        // it is reported like any other.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU && throwable.getClass().getName().equals("android.app.RemoteServiceException$CannotDeliverBroadcastException"))
        {
            return;
        }

        AppLog.report(this.application.className, "UncaughtExceptionHandler", throwable, "", false);
        // Exiting right after the report ends the process here, so the throwable goes no further.
        System.exit(0);
    }
}

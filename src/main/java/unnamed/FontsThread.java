/*
 * Runs the given task on a thread named "fonts-androidx" that drops itself to background priority
 * first.
 */
package unnamed;

import android.os.Process;

public final class FontsThread extends Thread {

    public final int priority = Process.THREAD_PRIORITY_BACKGROUND;

    public FontsThread(Runnable runnable) {
        super(runnable, "fonts-androidx");
    }

    @Override
    public final void run() {
        Process.setThreadPriority(priority);
        super.run();
    }
}

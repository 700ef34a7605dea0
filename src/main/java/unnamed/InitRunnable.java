/*
 * A Runnable whose behaviour depends on kind. The two shared instances cover kind 0, which only
 * reads a static field of the alarm scheduler receiver, and kind 1, which does nothing. Any other
 * kind loads EmojiCompat inside a trace section, provided EmojiCompat has been configured.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.os.Trace;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class InitRunnable implements Runnable {
    public static final InitRunnable ALARM_INSTANCE = new InitRunnable(0);
    public static final InitRunnable INIT_INSTANCE = new InitRunnable(1);
    public final int kind;

    public InitRunnable(final int kind) {
        this.kind = kind;
    }

    private final void noOp() {
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
            case 1:
                return;
            default:
                try {
                    int marker = TraceGuard.marker;
                    // The section is ended on both the normal path and the exception path, so each
                    // beginSection is matched by one endSection.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                }
                catch (final Throwable t) {
                    int marker = TraceGuard.marker;
                    Trace.endSection();
                    throw t;
                }
                Trace.endSection();
        }
    }
}

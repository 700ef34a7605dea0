package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A running timer of the service's timer registry (MultiStateHolder type 11): time counts the
 * milliseconds since it started (from the start value given), updated every second, when onTick
 * runs too. Cancelling timer stops it.
 */
public class TimerEntry {
    public final MultiStateHolder host;
    public final int id;
    public final long objectId;
    public volatile long time;
    public volatile long remainingSeconds;
    public final Timer timer;

    public TimerEntry(MultiStateHolder host, int id, long objectId, long time) {
        this.host = host;
        this.id = id;
        this.objectId = objectId;
        this.time = time;
        this.timer = new Timer("Timer" + id, true);
        this.timer.scheduleAtFixedRate(new Tick(this, System.currentTimeMillis() - time), 1000L, 1000L);
    }

    /** Runs on the timer's thread after each second. */
    public void onTick(long elapsedMillis) {
    }

    /** Advances the entry's time from its start. */
    public static final class Tick extends TimerTask {
        public final TimerEntry entry;
        public final long startMillis;

        public Tick(TimerEntry entry, long startMillis) {
            this.entry = entry;
            this.startMillis = startMillis;
        }

        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - startMillis;
            entry.time = elapsed;
            entry.onTick(elapsed);
        }
    }
}

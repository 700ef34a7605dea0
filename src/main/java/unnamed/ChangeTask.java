package unnamed;

import com.gardaria.android.libio.ports.BufferedSerialPort;

/**
 * Runs one small action chosen by kind on its target; the target is cast to the type that kind
 * expects.
 */
public final class ChangeTask implements Runnable {
    public final int kind;
    public final Object target;

    public ChangeTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 6:
                // The end tone of a push-to-talk message has played: the talk queue is free.
                ((AudioPlayer) this.target).talkQueue.release();
                return;
            case 10:
                ((BatteryGuardManager) this.target).onStateChanged();
                return;
            case 11:
                BufferedSerialPort.runReader((BufferedSerialPort) this.target);
                return;
            default:
                throw new IllegalStateException("ChangeTask kind " + this.kind + " is not known");
        }
    }
}

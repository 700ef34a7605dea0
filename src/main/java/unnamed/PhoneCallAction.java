package unnamed;

/**
 * The tap on a phone number row: hands the number to the row's target.
 */
public final class PhoneCallAction implements Runnable {
    public final LocationTarget target;
    public final String number;
    public final int kind;

    public PhoneCallAction(LocationTarget target, String number, int kind) {
        this.target = target;
        this.number = number;
        this.kind = kind;
    }

    @Override
    public final void run() {
        target.apply(number);
    }
}

/*
 * Deferred call that captures an id, a tag and a label at construction and passes them to
 * TaximeterBluetoothManager.setLicense when run.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final int                       mode;
    public final TaximeterBluetoothManager target;
    public final String                    tag;
    public final String                    label;
    public final Integer                   id;

    public CallbackRunnable(TaximeterBluetoothManager target, String name, String value, Integer status, int mode) {
        this.mode   = mode;
        this.target = target;
        this.tag    = name;
        this.label = value;
        this.id  = status;
    }

    @Override
    public final void run() {
        // Mode 0 and every other mode make the same setLicense call, with id first, then tag and
        // label.
        switch (this.mode) {
            case 0:
                target.setLicense(this.id, this.tag, this.label);

                break;
            default:
                target.setLicense(this.id, this.tag, this.label);

                break;
        }
    }

}

package unnamed;

/**
 * A send run off the caller's thread; kind selects it: 2 a new Einsteiger of the Einsteiger
 * manager, 4 the trip properties of a job to the Bluetooth taximeter.
 */
public final class SendTask implements RemoteTask {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SendTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void execute() {
        switch (kind) {
            case 2:
                ((EinsteigerManager) target).trySendNewEinsteiger((String) argument);
                return;
            case 4:
                ((BluetoothTaximeter) target).sendSetTripProperties((JobRecord) argument);
                return;
            default:
                return;
        }
    }
}

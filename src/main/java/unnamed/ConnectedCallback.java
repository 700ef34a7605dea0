package unnamed;

import de.sellanix.Taris.WorkflowLibrary.Component.DeactivatableButton;

/**
 * Kind 0: a taxameter device's Bluetooth Low Energy link is up; its handler is told. Kind 3: the
 * answer "no" to a tour step's state confirmation. The tap had disabled the button, so it is
 * enabled again and the driver can choose once more.
 */
public final class ConnectedCallback implements RemoteTask {
    public final int kind;
    public final Object target;

    public ConnectedCallback(int kind, DeactivatableButton button) {
        this.kind = kind;
        this.target = button;
    }

    public ConnectedCallback(int kind, BluetoothLowEnergyManager manager) {
        this.kind = kind;
        this.target = manager;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                ((TaxameterDeviceHandler) ((BluetoothLowEnergyManager) target).target).onConnected();
                break;
            default:
                ((DeactivatableButton) target).setEnabled(true);
        }
    }
}

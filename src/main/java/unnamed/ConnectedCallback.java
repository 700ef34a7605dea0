package unnamed;

import de.sellanix.Taris.WorkflowLibrary.Component.DeactivatableButton;

/**
 * Kind 3: the answer "no" to a tour step's state confirmation. The tap had disabled the button, so
 * it is enabled again and the driver can choose once more.
 */
public final class ConnectedCallback implements RemoteTask {
    public final int kind;
    public final Object target;

    public ConnectedCallback(int kind, DeactivatableButton button) {
        this.kind = kind;
        this.target = button;
    }

    @Override
    public final void execute() {
        ((DeactivatableButton) target).setEnabled(true);
    }
}

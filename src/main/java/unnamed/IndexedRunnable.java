package unnamed;

import de.sellanix.Taris.BaseLibrary.Component.StateTextView;

/**
 * Kind 28 refreshes a state text view with the bound service's status text. Runs on the main
 * thread; with no service set the view keeps its text.
 */
public final class IndexedRunnable implements RemoteTask {
    public final int kind;
    public final StateTextView view;

    public IndexedRunnable(int kind, StateTextView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void execute() throws android.os.RemoteException {
        switch (kind) {
            case 28:
                ILocationService service = view.service;
                if (service != null)
                    view.setText(service.getStatusText());
                return;
            default:
                return;
        }
    }
}

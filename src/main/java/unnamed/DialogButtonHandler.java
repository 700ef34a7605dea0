package unnamed;

/**
 * A button of the customer search's "use the contact's job template?" question: yes (0) hands
 * the template's job detail to the search's source, which takes it; either way the search then
 * hands the chosen contact on and closes.
 */
public final class DialogButtonHandler implements RemoteTask {
    public final MultiRoleHandler handler;
    public final int button;

    public DialogButtonHandler(MultiRoleHandler handler, int button) {
        this.handler = handler;
        this.button = button;
    }

    @Override
    public void execute() {
        final AddressSearchFragment fragment = (AddressSearchFragment) handler.extra;
        if (button == 0) {
            ((LocationTarget) fragment.source).apply(handler.target);
        }
        fragment.commitAndFinish();
    }
}

package unnamed;

/**
 * A button of the address search's "use the contact's job template?" question: yes (0) takes the
 * template's job as the search result, no (1) keeps the typed address; either way the search
 * then hands its result on and closes.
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
            fragment.jobId = ((JobDetail) handler.target).id;
        }
        fragment.commitAndFinish();
    }
}

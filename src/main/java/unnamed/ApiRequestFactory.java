package unnamed;

import de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity;

/**
 * The small task of a kind that its owner hands to a runner or registers as a callback.
 */
public class ApiRequestFactory implements RemoteTask, LocationTarget {
    public final int kind;
    public final Object owner;

    public ApiRequestFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** A value handed to the owner: kind 18 is a tag read on the start screen, which logs in with it. */
    @Override
    public void apply(Object value) {
        switch (kind) {
            case 18: {
                final StartscreenActivity activity = (StartscreenActivity) owner;
                StringUtils.runInBackground(new LoginTask(19, activity, value), activity.logTag, "loginNfc");
                return;
            }
            default:
                throw new IllegalStateException("no value target of kind " + kind);
        }
    }

    /** The task of this kind; each kind is added by the part whose code creates it. */
    @Override
    public void execute() {
        switch (kind) {
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }
}

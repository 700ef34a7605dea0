package unnamed;

import android.content.Intent;

import de.sellanix.Taris.BaseLibrary.Activity.PhotoActivity;

/**
 * Runs once the camera may be used from a message row: kind 0 opens the photo screen without a
 * job, so the photo goes to the service on its own.
 */
public final class MessageRowAction implements RemoteTask {
    public final MessageRowBinder owner;
    public final int kind;

    public MessageRowAction(MessageRowBinder owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void execute() {
        ServiceBoundActivity activity = owner.activity;
        activity.startActivity(new Intent(activity, PhotoActivity.class));
    }
}

package unnamed;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Asks the user for one permission through the requester's launcher; kind 1 comes from the
 * queue, kind 0 from the location dialog's button.
 */
public final class PermissionRequestTask implements RemoteTask {
    public final PermissionRequester owner;
    public final String permission;
    public final int kind;

    public PermissionRequestTask(PermissionRequester owner, String permission, int kind) {
        this.owner = owner;
        this.permission = permission;
        this.kind = kind;
    }

    @Override
    public void execute() {
        ((ActivityResultLauncher<String>) owner.previewStateHolder).launch(permission);
    }
}

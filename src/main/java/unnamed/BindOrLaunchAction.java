package unnamed;

import android.content.Context;
import android.content.Intent;

import de.sellanix.TarisMobile2.Activity.LauncherActivity;

public final class BindOrLaunchAction implements RemoteTask {
    public final int step;
    public final ServiceBoundActivity owner;

    public BindOrLaunchAction(final ServiceBoundActivity owner, final int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        final int step = this.step;
        final ServiceBoundActivity owner = this.owner;
        // step 0 binds the service, any other step opens the launcher
        if (step != 0) {
            owner.startActivity(new Intent(owner, LauncherActivity.class));
            owner.finishToLauncher();
            return;
        }
        // The new connection is stored on the owner as it is passed to bindService.
        owner.bindService(owner.serviceIntent, owner.serviceConnection = new ServiceBinder(0, owner), Context.BIND_AUTO_CREATE);
    }
}

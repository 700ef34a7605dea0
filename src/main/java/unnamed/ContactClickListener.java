/*
 * Handles a tap on one contact action icon: by the drawable id it was built with, it starts a
 * call, an email chooser or a web page, with address used as the number, recipient or page.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import de.sellanix.TarisMobile2.R;

public final class ContactClickListener implements View.OnClickListener {
    public final ContactInfoFragment host;
    /**
     * Only the three action drawables do anything; any other id makes a tap a no-op.
     */
    public final int iconId;
    public final String address;

    public ContactClickListener(ContactInfoFragment host, int iconId, String address) {
        this.host = host;
        this.iconId = iconId;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // Dispatches on the icon this listener was created with
        if (this.iconId == R.drawable.ic_action_call) {
            BaseTitledActivity activity = this.host.hostActivity;
            CallAction callAction = new CallAction(activity, this.address, 0);
            PermissionRequester permissionRequester = activity.serviceHost;
            String[] strArr = {"android.permission.CALL_PHONE"};
            permissionRequester.getClass();
            PermissionTask permissionTask = new PermissionTask(permissionRequester, 5);
            // Stored on the shared requester before any request is made, so a later call tap
            // replaces both.
            permissionRequester.currentState = callAction;
            permissionRequester.pendingFuture = permissionTask;
            boolean allGranted = true;
            // Below API 23 there are no runtime permissions, so allGranted stays true and the task
            // is posted at once; false means a request is still outstanding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionRequester.addMissingPermissions(strArr);
                allGranted = permissionRequester.requestNextPermission();
            }
            if (allGranted) {
                StringUtils.post(new PermissionTask(permissionRequester, 3), "PermissionManager", "startRunnable");
                return;
            }
            return;
        }
        if (this.iconId == R.drawable.ic_action_email) {
            // EXTRA_EMAIL takes an array of recipients, and the message/rfc822 type steers the
            // chooser toward email apps.
            this.host.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").putExtra("android.intent.extra.EMAIL", new String[]{this.address}).setType("message/rfc822"), this.host.getString(R.string.action_send_email)));
        } else if (this.iconId == R.drawable.ic_action_web) {
            ViewUtils.openWebPage(this.host.hostActivity, this.address);
        }
    }
}

package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import de.sellanix.TarisMobile2.R;

public final class ContactClickListener implements View.OnClickListener {
    public final ContactInfoFragment host;
    public final int buttonId;
    public final String address;

    public ContactClickListener(ContactInfoFragment contactInfoFragment, int i, String str) {
        this.host = contactInfoFragment;
        this.buttonId = i;
        this.address = str;
    }

    @Override
    public final void onClick(View view) {
        ContactInfoFragment contactInfoFragment = this.host;
        int i = this.buttonId;
        String str = this.address;
        // Dispatches on the resource id this listener was created with
        if (i == 2131230914) {
            BaseTitledActivity activity = contactInfoFragment.hostActivity;
            CallAction callAction = new CallAction(activity, str, 0);
            PermissionRequester permissionRequester = activity.serviceHost;
            String[] strArr = {"android.permission.CALL_PHONE"};
            permissionRequester.getClass();
            PermissionTask permissionTask = new PermissionTask(permissionRequester, 5);
            // The pending action and task are stored before requesting, so the permission result
            // can resume them.
            permissionRequester.currentState = callAction;
            permissionRequester.pendingFuture = permissionTask;
            boolean allGranted = true;
            // Below API 23, permissions are granted at install, so the call runs at once.
            // Otherwise it runs now only if nothing is left to request.
            if (Build.VERSION.SDK_INT >= 23) {
                permissionRequester.addMissingPermissions(strArr);
                allGranted = permissionRequester.requestNextPermission();
            }
            if (allGranted) {
                StringUtils.post(new PermissionTask(permissionRequester, 3), "PermissionManager", "startRunnable");
                return;
            }
            return;
        }
        if (i == 2131230924) {
            // EXTRA_EMAIL takes a String array, and the rfc822 type limits the chooser to mail
            // apps.
            contactInfoFragment.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").putExtra("android.intent.extra.EMAIL", new String[]{str}).setType("message/rfc822"), contactInfoFragment.getString(R.string.action_send_email)));
        } else if (i == 2131231054) {
            ViewUtils.openWebPage(contactInfoFragment.hostActivity, str);
        }
    }
}

/*
 * Callback object for a PermissionRequester, with kind choosing what execute and apply do.
 * onActivityResult drives the permission queue. A grant removes the head of pendingPermissions
 * and, when requestNextPermission returns true, runs a kind-3 task that resets the requester and
 * then runs the stored currentState task. A denial hands the head permission and pendingFuture to
 * a TaskRunner, then resets. Kind 0 shows a denial message and resets, kind 2 only resets, and any
 * other execute kind opens the overlay settings screen. apply shows a missing-permission toast
 * when the permission name has text.
 */
package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayDeque;

public final class PermissionTask implements RemoteTask, ActivityResultCallback, LocationTarget {

    public final PermissionRequester owner;
    public final int kind;

    public PermissionTask(final PermissionRequester permissionRequester, final int t) {

        kind = t;
        owner = permissionRequester;
    }

    @Override
    public void execute() {

        PermissionRequester permissionRequester = owner;

        switch (kind) {
            case 0: {
                // The requester's owner must be a ServiceBoundActivity; it supplies both the
                // message text and the context it is shown in.
                final Context activity = (ServiceBoundActivity) permissionRequester.owner;
                AppUtils.showMessage(activity, activity.getString(R.string.permission_denied));
                permissionRequester.reset();
                return;
            }
            case 2:
                permissionRequester.reset();
                return;
            case 3:
                // currentState is read into task before reset runs, and the task runs only after
                // reset.
                RemoteTask task = (RemoteTask) permissionRequester.currentState;
                permissionRequester.reset();
                if (task != null) {
                    try {
                        task.execute();
                    } catch (SecurityException e) {
                        PermissionRequester.showPermissionError((ServiceBoundActivity) permissionRequester.owner, e);
                    } catch (Exception e) {
                        AppLog.error("PermissionManager", "startRunnable", e);
                    }
                }
                return;
            default:
                // Any other kind opens the overlay permission settings screen with a SettingsResultTask callback.
                permissionRequester.launchSettingsIntent("android.settings.action.MANAGE_OVERLAY_PERMISSION", new SettingsResultTask(permissionRequester, 1));
                return;
        }
    }

    @Override
    public void apply(final Object o) {

        PermissionRequester permissionRequester = owner;
        final String permission = (String) o;
        // Kind 5 and every other kind show the same toast.
        switch (kind) {
            case 5:
                // Nothing is shown when StringUtils.hasText rejects the permission, such as a null
                // one.
                if (StringUtils.hasText(permission)) {
                    final Context activity = (ServiceBoundActivity) permissionRequester.owner;
                    AppUtils.showToastText(activity.getString(R.string.permissions_missing, PermissionRequester.getPermissionName(activity, permission)));
                }
                return;
            default:
                if (StringUtils.hasText(permission)) {
                    final Context activity = (ServiceBoundActivity) permissionRequester.owner;
                    String name = PermissionRequester.getPermissionName(activity, permission);
                    AppUtils.showToastText(activity.getString(R.string.permissions_missing, name));
                }
                return;
        }
    }

    @Override
    public void onActivityResult(final Object o) {

        // A null result throws on unboxing at the check below, and the catch at the end logs it.
        final Boolean granted = (Boolean) o;
        final PermissionRequester permissionRequester = owner;
        final ArrayDeque queue = (ArrayDeque) permissionRequester.pendingPermissions;

        try {
            if (granted) {
                // The isEmpty check keeps pop from throwing NoSuchElementException on an empty
                // queue.
                if (!queue.isEmpty()) {
                    queue.pop();
                }
                if (permissionRequester.requestNextPermission()) {

                    StringUtils.runSafely(new PermissionTask(permissionRequester, 3), "PermissionManager", "startRunnable");
                }
            } else {

                // peek returns null on an empty queue; then the failure task is skipped, but reset
                // still runs.
                String permission = (String) queue.peek();
                if (permission != null) {
                    LocationTarget target = (LocationTarget) permissionRequester.pendingFuture;
                    StringUtils.runSafely(new TaskRunner(28, target, permission), "PermissionManager", "failRunnable");
                }
                permissionRequester.reset();
            }
        } catch (final Exception e) {
            AppLog.error("PermissionManager", "registerForActivityResult", e);
        }
    }
}

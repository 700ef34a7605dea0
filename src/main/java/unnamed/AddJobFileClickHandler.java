/*
 * Click handler for the job-file screen, where kind decides how a file is added. Kinds 0 and 1
 * give the activity's PermissionRequester a next step and a fallback PermissionTask (kind 5). On
 * API 23 and later they ask for the camera permission. They start a PermissionTask (kind 3) in the
 * background when requestNextPermission returns true, or at once on older versions. Any other kind
 * calls CommonUtils.selectJobFile.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.view.View;

import de.sellanix.Taris.DriverLibrary.Activity.AddJobFileActivity;

public final class AddJobFileClickHandler implements View.OnClickListener {
    public final AddJobFileActivity activity;
    public final int kind;

    public AddJobFileClickHandler(AddJobFileActivity addJobFileActivity, int i) {
        this.kind = i;
        this.activity = addJobFileActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        AddJobFileActivity addJobFileActivity = this.activity;
        // Stays true below API 23, which has no runtime permissions, so the background task starts
        // without asking.
        boolean granted = true;
        // Kinds 0 and 1 both require camera permission: 0 scans in PDF417_MODE, and 1 goes
        // straight to the file callback. Any other kind lets the driver pick an existing file, with no permission check.
        switch (i) {
            case 0:
                PermissionRequester permissionRequester = addJobFileActivity.serviceHost;
                JobFileCallback jobFileCallback = new JobFileCallback(addJobFileActivity, 1);
                ChangeTask changeTask = new ChangeTask(1, addJobFileActivity);
                QrCodeMode qrCodeMode = new QrCodeMode(addJobFileActivity, "PDF417_MODE", jobFileCallback, changeTask);
                PermissionTask permissionTask = new PermissionTask(permissionRequester, 5);
                // The next step and the fallback are stored on the requester before the permission
                // is requested.
                permissionRequester.currentState = qrCodeMode;
                permissionRequester.pendingFuture = permissionTask;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionRequester.addMissingPermissions(new String[]{Manifest.permission.CAMERA});
                    granted = permissionRequester.requestNextPermission();
                }
                if (granted) {
                    StringUtils.runInBackground(new PermissionTask(permissionRequester, 3), "PermissionManager", "startRunnable");
                }
                return;
            case 1:
                PermissionRequester permissionRequester2 = addJobFileActivity.serviceHost;
                JobFileCallback jobFileCallback2 = new JobFileCallback(addJobFileActivity, 2);
                PermissionTask permissionTask3 = new PermissionTask(permissionRequester2, 5);
                permissionRequester2.currentState = jobFileCallback2;
                permissionRequester2.pendingFuture = permissionTask3;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionRequester2.addMissingPermissions(new String[]{Manifest.permission.CAMERA});
                    granted = permissionRequester2.requestNextPermission();
                }
                if (granted) {
                    StringUtils.runInBackground(new PermissionTask(permissionRequester2, 3), "PermissionManager", "startRunnable");
                }
                return;
            default:
                // The selection is tied to the activity's jobDetailId, with ChangeTask kind 1 as
                // the follow-up.
                CommonUtils.selectJobFile(addJobFileActivity, addJobFileActivity.jobDetailId, new ChangeTask(1, addJobFileActivity));
                return;
        }
    }
}

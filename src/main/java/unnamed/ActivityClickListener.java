package unnamed;

import android.os.Build;
import android.view.View;

import de.sellanix.Taris.DriverLibrary.Activity.DBVoucherActivity;

/**
 * The voucher screen's two buttons: 0 scans the voucher's QR code (once the camera may be used),
 * 1 opens a text field for typing its retrieval code. Either way VoucherCodeCallback takes the
 * code.
 */
public final class ActivityClickListener implements View.OnClickListener, ItemFactory {
    public final DBVoucherActivity activity;
    public final int index;

    public ActivityClickListener(DBVoucherActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                PermissionRequester requester = activity.serviceHost;
                QrCodeMode qrCodeMode = new QrCodeMode(activity, "QR_CODE_MODE", new VoucherCodeCallback(activity), null);
                String[] permissions = {"android.permission.CAMERA"};
                // The scan and its callback are stored on the requester before any permission
                // request; below API 23 the permission is held from the install.
                requester.currentState = qrCodeMode;
                requester.pendingFuture = new PermissionTask(requester, 5);
                boolean granted = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requester.addMissingPermissions(permissions);
                    granted = requester.requestNextPermission();
                }
                if (granted) {
                    StringUtils.runSafely(new PermissionTask(requester, 3), "PermissionManager", "startRunnable");
                }
                return;
            }
            default:
                activity.showFragment(new TextInputDialog("", 50, R.string.dbvoucher_code, this), "FragmentContainer");
        }
    }

    @Override
    public final void onTextEntered(String code) {
        StringUtils.runInBackground(() -> new VoucherCodeCallback(activity).accept(code), activity.logTag, "EnterRetrievalCodeButton");
    }
}

package unnamed;

import android.content.Intent;
import android.os.RemoteException;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.google.zxing.client.android.Intents;

/**
 * Scans a code in the given scan mode ("QR_CODE_MODE", "PDF417_MODE") once the camera may be
 * used: the scanned text goes to onResult, and when that answers true, onDone runs (if given).
 */
public final class QrCodeMode implements RemoteTask, LocationTarget {
    public final ServiceBoundActivity activity;
    public final String mode;
    public final RemoteFunction onResult;
    public final Runnable onDone;

    public QrCodeMode(ServiceBoundActivity activity, String mode, RemoteFunction onResult, Runnable onDone) {
        this.activity = activity;
        this.mode = mode;
        this.onResult = onResult;
        this.onDone = onDone;
    }

    /** Run by the permission requester (PermissionTask 3) once the camera may be used. */
    @Override
    public final void execute() {
        activity.launchForResult(new Intent(activity, CaptureActivity.class).putExtra(Intents.Scan.MODE, mode), this);
    }

    @Override
    public final void apply(Object value) {
        Intent data = value == null ? null : ((StartedActivityResult) value).data;
        String text = data == null ? null : data.getStringExtra(Intents.Scan.RESULT);
        if (StringUtils.isEmpty(text)) {
            return;
        }
        try {
            if (Boolean.TRUE.equals(onResult.applyRemote(text)) && onDone != null) {
                onDone.run();
            }
        } catch (RemoteException e) {
            AppLog.error("QrCodeMode", "onScanResult", e);
        }
    }
}

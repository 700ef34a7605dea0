package unnamed;

import android.content.Intent;
import android.os.RemoteException;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.google.zxing.client.android.Intents;

/**
 * Scans a code in the given scan mode ("QR_CODE_MODE", "PDF417_MODE") once the camera may be
 * used: the scanned text goes to onResult, a scan without text runs onCancel.
 */
public final class QrCodeMode implements Runnable, LocationTarget {
    public final ServiceBoundActivity activity;
    public final String mode;
    public final RemoteFunction onResult;
    public final Runnable onCancel;

    public QrCodeMode(ServiceBoundActivity activity, String mode, RemoteFunction onResult, Runnable onCancel) {
        this.activity = activity;
        this.mode = mode;
        this.onResult = onResult;
        this.onCancel = onCancel;
    }

    @Override
    public final void run() {
        activity.launchForResult(new Intent(activity, CaptureActivity.class).putExtra(Intents.Scan.MODE, mode), this);
    }

    @Override
    public final void apply(Object value) {
        Intent data = value == null ? null : ((ActivityResult2) value).data;
        String text = data == null ? null : data.getStringExtra(Intents.Scan.RESULT);
        if (StringUtils.isEmpty(text)) {
            onCancel.run();
            return;
        }
        try {
            onResult.applyRemote(text);
        } catch (RemoteException e) {
            Log3.error("QrCodeMode", "onScanResult", e);
        }
    }
}

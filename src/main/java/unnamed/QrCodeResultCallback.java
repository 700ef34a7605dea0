package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import de.sellanix.Taris.DriverLibrary.Activity.ReceiptQRCodeActivity;

/**
 * The receipt QR code screen's answers: the code's image goes into the logo view, and each status
 * goes to the screen's state line.
 */
public final class QrCodeResultCallback implements LocationTarget {
    public final ReceiptQRCodeActivity activity;

    public QrCodeResultCallback(ReceiptQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object image) {
        StringUtils.post(() -> {
            activity.logoImage.setImageBitmap((Bitmap) image);
            activity.logoImage.setVisibility(View.VISIBLE);
        }, activity.logTag, "showQrCode");
    }

    public final void showStatus(int messageId, boolean success, boolean done) {
        activity.setState(messageId, success, done);
    }
}

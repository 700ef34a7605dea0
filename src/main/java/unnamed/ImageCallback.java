package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import de.sellanix.Taris.DriverLibrary.Activity.PayPalQRCodeActivity;

/**
 * The PayPal QR code request's answers: the code's image is shown (and the transaction's state is
 * then asked for under the job's payment id), and each status goes to the screen.
 */
public final class ImageCallback {
    public final PayPalQRCodeActivity activity;

    public ImageCallback(PayPalQRCodeActivity activity) {
        this.activity = activity;
    }

    public final void apply(String fileName, Bitmap image) {
        StringUtils.post(() -> {
            activity.qrImage.setImageBitmap(image);
            activity.qrImage.setContentDescription(fileName);
            activity.qrImage.setVisibility(View.VISIBLE);
        }, activity.logTag, "showQrCode");
        activity.requestResult(activity.currentStep.payTransactionGuid);
    }

    public final void updateStatus(Integer messageId, Boolean success, Boolean done) {
        activity.handleStatus(messageId, success, done);
    }
}

package unnamed;

import android.net.Uri;

/**
 * Fetches the QR code of a receipt from the receipt service: bitmapCallback gets the image,
 * statusListener shows how it went.
 */
public final class QrCodeRequest {
    public final long jobId;
    public final QrCodeResultCallback bitmapCallback;
    public final QrCodeResultCallback statusListener;

    public QrCodeRequest(String receiptJson, long jobId, ILocationService jobService, int size, QrCodeResultCallback bitmapCallback, QrCodeResultCallback statusListener) {
        this.jobId = jobId;
        this.bitmapCallback = bitmapCallback;
        this.statusListener = statusListener;
        new RemoteRequest(this, RemoteRequest.receiptServiceUrl() + "receipts/qrcode?size=" + size + "&data=" + Uri.encode(receiptJson));
    }
}

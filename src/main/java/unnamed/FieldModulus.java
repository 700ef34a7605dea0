package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * QR encoding for the printer, and intent helpers of the screens' start paths.
 */
public class FieldModulus {
    /** Modules of white kept round a QR symbol, as the QR standard asks. */
    private static final int QUIET_ZONE = 4;
    /** The card payment app ApiPaymentStarter checks for, and the action its payment screen answers. */
    private static final String PAYMENT_PACKAGE = "com.mypos";
    private static final String PAYMENT_ACTION = "com.mypos.action.PAYMENT";

    /**
     * Encodes content as a QR symbol, one matrix cell per module, with the quiet zone round it.
     * The error correction level comes from the ERROR_CORRECTION hint; without it, L.
     */
    public static BitMatrix encode(String content, Map<QrEncodeHint, Object> hints) throws QrEncodeException {
        if (content == null || content.isEmpty())
            throw new QrEncodeException("Found empty contents");

        QrErrorLevel level = QrErrorLevel.L;
        if (hints != null && hints.get(QrEncodeHint.ERROR_CORRECTION) != null)
            level = (QrErrorLevel) hints.get(QrEncodeHint.ERROR_CORRECTION);

        ByteMatrix modules;
        try {
            modules = Encoder.encode(content, ErrorCorrectionLevel.forBits(level.bits), (Map<EncodeHintType, ?>) null).getMatrix();
        } catch (WriterException e) {
            throw new QrEncodeException(e);
        }

        BitMatrix result = new BitMatrix(modules.getWidth() + 2 * QUIET_ZONE, modules.getHeight() + 2 * QUIET_ZONE);
        for (int y = 0; y < modules.getHeight(); y++)
            for (int x = 0; x < modules.getWidth(); x++)
                if (modules.get(x, y) == 1)
                    result.set(x + QUIET_ZONE, y + QUIET_ZONE);
        return result;
    }

    /**
     * The intent that starts the card payment app (myPOS) with the request's extras; its
     * result comes back to the screen that launches it.
     */
    public static Intent createIntent(Bundle extras) {
        Intent intent = new Intent(PAYMENT_ACTION);
        intent.setPackage(PAYMENT_PACKAGE);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * True when no installed activity answers the intent.
     */
    public static boolean isUnresolvable(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 0) == null;
    }

    /**
     * Reads a dimensionX by dimensionY grid of modules from the image: the centre of each module
     * is mapped into the image by the transform, and the image's bit there is the module's. A
     * point one pixel off the image's edge is moved onto the edge; further off fails the read.
     */
    public static BitMatrix sampleGrid(BitMatrix image, int dimensionX, int dimensionY, PerspectiveTransform transform) throws ChecksumException {
        if (dimensionX <= 0 || dimensionY <= 0)
            throw ChecksumException.INSTANCE;
        BitMatrix bits = new BitMatrix(dimensionX, dimensionY);
        float[] points = new float[2 * dimensionX];
        for (int y = 0; y < dimensionY; y++) {
            for (int x = 0; x < points.length; x += 2) {
                points[x] = x / 2 + 0.5f;
                points[x + 1] = y + 0.5f;
            }
            transform.transformPoints(points);
            for (int x = 0; x < points.length; x += 2) {
                int px = onImage((int) points[x], image.width);
                int py = onImage((int) points[x + 1], image.height);
                if (image.get(px, py))
                    bits.set(x / 2, y);
            }
        }
        return bits;
    }

    private static int onImage(int coordinate, int size) throws ChecksumException {
        if (coordinate < -1 || coordinate > size)
            throw ChecksumException.INSTANCE;
        return coordinate < 0 ? 0 : coordinate >= size ? size - 1 : coordinate;
    }

    /**
     * Completes the completer with the future's value once it is done, or with its failure (a
     * cancelled future fails it with CancellationException). With propagateCancel, cancelling the
     * completer's own future cancels the input too.
     */
    public static void propagate(boolean propagateCancel, ListenableFuture<?> input, FutureCompleter completer, Executor executor) {
        input.addListener(() -> {
            try {
                completer.set(getUninterruptibly(input));
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (RuntimeException | Error e) {
                completer.setException(e);
            }
        }, executor);
        if (propagateCancel) {
            completer.addListener(() -> input.cancel(true), Runnable::run);
        }
    }

    private static Object getUninterruptibly(Future<?> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted)
                Thread.currentThread().interrupt();
        }
    }
}

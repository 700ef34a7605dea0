package standin.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Stands in for the receipt printer the terminal prints on (a Bluetooth serial printer taking
 * ESC/POS text). It reads the bytes the terminal sends over the link it is given, on a thread of
 * its own, until the terminal closes the link, and keeps them.
 */
public final class ReceiptPrinter {
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final Thread reader;

    public ReceiptPrinter(InputStream link) {
        reader = new Thread(() -> {
            byte[] buffer = new byte[512];
            try {
                for (int n; (n = link.read(buffer)) != -1; ) {
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                }
            } catch (IOException ignored) {
                // the link went away: what came so far is kept
            }
        }, "ReceiptPrinter");
        reader.setDaemon(true);
        reader.start();
    }

    /** Waits at most millis for the terminal to close the link; true once it has. */
    public boolean awaitClosed(long millis) throws InterruptedException {
        reader.join(millis);
        return !reader.isAlive();
    }

    /** What the printer received so far, read in the given character set. */
    public String text(Charset charset) {
        synchronized (received) {
            return new String(received.toByteArray(), charset);
        }
    }
}

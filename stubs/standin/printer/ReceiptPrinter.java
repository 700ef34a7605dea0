package standin.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Stands in for the receipt printer the terminal prints on (a Bluetooth serial printer taking
 * ESC/POS text). It reads the bytes the terminal sends over the link it is given, on a thread of
 * its own, and keeps them.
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

    /** Waits at most millis until what came in, read in charset, holds part; answers what came. */
    public String awaitText(String part, Charset charset, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        String text = text(charset);
        while (!text.contains(part) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            text = text(charset);
        }
        return text;
    }

    /** What the printer received so far, read in the given character set. */
    public String text(Charset charset) {
        synchronized (received) {
            return new String(received.toByteArray(), charset);
        }
    }
}

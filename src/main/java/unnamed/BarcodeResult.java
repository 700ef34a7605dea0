/*
 * Carries one decoded barcode: its text, raw bytes, result points and format, plus a metadata map
 * that starts as null and is created or filled only through the two metadata methods.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;
import java.util.Map;

public final class BarcodeResult {
    public final String text;
    public final byte[] rawBytes;
    public ResultPoint[] points;
    public final BarcodeFormat format;
    public Map metadata;

    public BarcodeResult(String text, byte[] rawBytes, ResultPoint[] points, BarcodeFormat format, int reserved) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.points = points;
        this.format = format;
        this.metadata = null;
    }

    public BarcodeResult(String text, byte[] rawBytes, ResultPoint[] points, BarcodeFormat format) {
        this(text, rawBytes, points, format, 0);
    }

    /**
     * A null argument changes nothing; when no map exists yet the given map itself is kept, so
     * later putMetadata calls write into the caller's map.
     */
    public final void mergeMetadata(Map additional) {
        if (additional != null) {
            Map current = this.metadata;
            if (current == null) {
                this.metadata = additional;
            } else {
                current.putAll(additional);
            }
        }
    }

    public final void putMetadata(ResultMetadataType key, Object value) {
        if (this.metadata == null) {
            this.metadata = new EnumMap(ResultMetadataType.class);
        }
        this.metadata.put(key, value);
    }

    /**
     * Returns only the decoded text; a null text yields null.
     */
    public final String toString() {
        return this.text;
    }
}

/*
 * Decodes one barcode row by trying sub-readers in turn until one succeeds. Mode 1 holds only jf0
 * UPC/EAN readers that share one pattern scan per row. Every other constructor mode builds a
 * general list, chosen from the POSSIBLE_FORMATS hint, whose first entry may be a mode-1 instance.
 * b and reset treat mode 0 as the general path and any other mode as the UPC/EAN path.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatBarcodeReader extends tj1 {
    public final int mode;
    /**
     * On the general path these are tj1 readers. In mode 1 the array is created as sm2[] so b and
     * reset can cast it back.
     */
    public final tj1[] readers;

    public MultiFormatBarcodeReader(Map hints, int mode) {
        Object checkDigitHint;
        Collection collection;
        this.mode = mode;
        switch (mode) {
            default:
                if (hints == null) {
                    collection = null;
                } else {
                    collection = (Collection) hints.get(b80.POSSIBLE_FORMATS);
                }
                if (hints == null) {
                    checkDigitHint = null;
                } else {
                    checkDigitHint = hints.get(b80.ASSUME_CODE_39_CHECK_DIGIT);
                }
                // Any non-null hint value turns the check digit on, even Boolean.FALSE.
                boolean useCode39CheckDigit = false;
                if (checkDigitHint != null) {
                    useCode39CheckDigit = true;
                }
                ArrayList arrayList = new ArrayList();
                if (collection != null) {
                    // All four UPC/EAN formats share one nested mode-1 reader, which filters them
                    // again from the same hints.
                    if (collection.contains(uf.EAN_13) || collection.contains(uf.UPC_A) || collection.contains(uf.EAN_8) || collection.contains(uf.UPC_E)) {
                        arrayList.add(new MultiFormatBarcodeReader(hints, 1));
                    }
                    if (collection.contains(uf.CODE_39)) {
                        arrayList.add(new zw(useCode39CheckDigit));
                    }
                    if (collection.contains(uf.CODE_93)) {
                        arrayList.add(new ax());
                    }
                    if (collection.contains(uf.CODE_128)) {
                        arrayList.add(new yw());
                    }
                    if (collection.contains(uf.ITF)) {
                        arrayList.add(new dz0());
                    }
                    if (collection.contains(uf.CODABAR)) {
                        arrayList.add(new xw());
                    }
                    if (collection.contains(uf.RSS_14)) {
                        arrayList.add(new ht1());
                    }
                    if (collection.contains(uf.RSS_EXPANDED)) {
                        arrayList.add(new it1());
                    }
                }
                // With no hint, or with no listed format this reader knows, it falls back to all
                // eight readers in a fixed order. This fallback ignores the check-digit hint.
                if (arrayList.isEmpty()) {
                    arrayList.add(new MultiFormatBarcodeReader(hints, 1));
                    arrayList.add(new zw(false));
                    arrayList.add(new xw());
                    arrayList.add(new ax());
                    arrayList.add(new yw());
                    arrayList.add(new dz0());
                    arrayList.add(new ht1());
                    arrayList.add(new it1());
                }
                this.readers = (tj1[]) arrayList.toArray(new tj1[arrayList.size()]);
                return;
            case 1:
                if (hints == null) {
                    collection = null;
                } else {
                    collection = (Collection) hints.get(b80.POSSIBLE_FORMATS);
                }
                ArrayList arrayList2 = new ArrayList();
                if (collection != null) {
                    // UPC_A gets its own reader only when EAN_13 is absent, since b turns EAN-13
                    // results with a leading 0 into UPC-A.
                    if (collection.contains(uf.EAN_13)) {
                        arrayList2.add(new jf0(0));
                    } else if (collection.contains(uf.UPC_A)) {
                        arrayList2.add(new jf0(3));
                    }
                    if (collection.contains(uf.EAN_8)) {
                        arrayList2.add(new jf0(2));
                    }
                    if (collection.contains(uf.UPC_E)) {
                        arrayList2.add(new jf0(1));
                    }
                }
                // The default set has no jf0(3), so UPC-A comes only through that EAN-13
                // conversion.
                if (arrayList2.isEmpty()) {
                    arrayList2.add(new jf0(0));
                    arrayList2.add(new jf0(2));
                    arrayList2.add(new jf0(1));
                }
                this.readers = (sm2[]) arrayList2.toArray(new sm2[arrayList2.size()]);
                return;
        }
    }

    @Override
    public final mx1 b(int rowNumber, hl row, Map hints) throws mh1 {
        Collection collection;
        switch (this.mode) {
            case 0:
                // The first reader to return wins. Only vt1 is swallowed, so any other exception
                // ends the search, and when every reader fails the result is the shared mh1.d.
                for (tj1 reader : this.readers) {
                    try {
                        return reader.b(rowNumber, row, hints);
                    } catch (vt1 e) {
                    }
                }
                throw mh1.d;
            default:
                // The row pattern is computed once and passed to every sub-reader. A failure here
                // is not caught inside the loop.
                int[] pattern = sm2.m(row);
                for (sm2 upcEanReader : (sm2[]) this.readers) {
                    try {
                        mx1 result = upcEanReader.k(rowNumber, row, pattern, hints);
                        boolean ean13MayBeUpcA = result.d == uf.EAN_13 && result.a.charAt(0) == '0';
                        if (hints == null) {
                            collection = null;
                        } else {
                            collection = (Collection) hints.get(b80.POSSIBLE_FORMATS);
                        }
                        // For example, EAN-13 text "0123456789012" with no formats hint becomes
                        // UPC-A "123456789012". If the hint lists formats without UPC_A, the
                        // EAN-13 result is returned unchanged.
                        boolean canReturnUpcA = collection == null || collection.contains(uf.UPC_A);
                        if (!ean13MayBeUpcA || !canReturnUpcA) {
                            return result;
                        }
                        mx1 barcodeResult = new mx1(result.a.substring(1), result.b, result.c, uf.UPC_A);
                        // Passes result.e on to the new result through a().
                        barcodeResult.a(result.e);
                        return barcodeResult;
                    } catch (vt1 e) {
                    }
                }
                throw mh1.d;
        }
    }

    @Override
    public final void reset() {
        switch (this.mode) {
            case 0:
                // Resets every sub-reader, including any nested mode-1 reader.
                for (tj1 reader : this.readers) {
                    reader.reset();
                }
                return;
            default:
                // This path resets none of its sub-readers.
                for (sm2 upcEanReader : (sm2[]) this.readers) {
                    upcEanReader.getClass();
                }
                return;
        }
    }
}

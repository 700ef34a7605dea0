package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;

/**
 * Decoder of a UPC/EAN extension row: digits 5 (kind 0) or 2 (kind 1). Each keeps its digit
 * buffer and the four run counters of one digit.
 */
public class RowDecoder {
    /** The L/G parity of the five digits for each check digit 0-9. */
    private static final int[] CHECK_DIGIT_ENCODINGS = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};

    public final int digits;
    public final StringBuilder rowBuffer = new StringBuilder();
    public final int[] counters = new int[4];

    public RowDecoder(int kind) {
        this.digits = kind == 1 ? 2 : 5;
    }

    /** Reads the five-digit extension after the start guard; NotFoundException when it is not one. */
    public BarcodeResult decodeRow(int rowNumber, BitSet row, int[] extensionStartRange) throws NotFoundException {
        final StringBuilder result = rowBuffer;
        result.setLength(0);
        final int end = row.size;
        int rowOffset = extensionStartRange[1];
        int lgPatternFound = 0;
        try {
            for (int x = 0; x < 5 && rowOffset < end; x++) {
                final int bestMatch = BarcodeRowReader.decodeDigit(row, counters, rowOffset, BarcodeRowReader.DIGIT_PATTERNS);
                result.append((char) ('0' + bestMatch % 10));
                for (int counter : counters) {
                    rowOffset += counter;
                }
                if (bestMatch >= 10) {
                    lgPatternFound |= 1 << (4 - x);
                }
                if (x != 4) {
                    rowOffset = row.nextClearBit(row.nextSetBit(rowOffset));
                }
            }
        } catch (ChecksumException e) {
            throw NotFoundException.INSTANCE;
        }
        if (result.length() != 5) {
            throw NotFoundException.INSTANCE;
        }
        int checkDigit = -1;
        for (int d = 0; d < 10; d++) {
            if (lgPatternFound == CHECK_DIGIT_ENCODINGS[d]) {
                checkDigit = d;
            }
        }
        final String resultString = result.toString();
        if (checkDigit < 0 || extensionChecksum(resultString) != checkDigit) {
            throw NotFoundException.INSTANCE;
        }
        final BarcodeResult extensionResult = new BarcodeResult(resultString, null,
            new ResultPoint[]{new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
                new ResultPoint(rowOffset, rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
        final String price = parseExtension5String(resultString);
        if (price != null) {
            final EnumMap<ResultMetadataType, Object> extensionData = new EnumMap<>(ResultMetadataType.class);
            extensionData.put(ResultMetadataType.SUGGESTED_PRICE, price);
            extensionResult.mergeMetadata(extensionData);
        }
        return extensionResult;
    }

    /** Weighted digit sum (3 and 9 alternating from the right) modulo 10. */
    private static int extensionChecksum(CharSequence s) {
        final int length = s.length();
        int sum = 0;
        for (int i = length - 2; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        sum *= 3;
        for (int i = length - 1; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        sum *= 3;
        return sum % 10;
    }

    /** The suggested retail price a five-digit extension encodes, or null. */
    private static String parseExtension5String(String raw) {
        final String currency;
        switch (raw.charAt(0)) {
            case '0':
                currency = "£";
                break;
            case '5':
                currency = "$";
                break;
            case '9':
                switch (raw) {
                    case "90000":
                        return null;
                    case "99991":
                        return "0.00";
                    case "99990":
                        return "Used";
                }
                currency = "";
                break;
            default:
                currency = "";
                break;
        }
        final int rawAmount = Integer.parseInt(raw.substring(1));
        final int hundredths = rawAmount % 100;
        return currency + (rawAmount / 100) + '.' + (hundredths < 10 ? "0" + hundredths : String.valueOf(hundredths));
    }
}

package unnamed;

import static org.junit.Assert.assertArrayEquals;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;

/**
 * Reed-Solomon decoding over GF(256) (TypedAdapter.decode with GfPolynomial) puts back the bytes
 * of a codeword that errors changed.
 */
public class ReedSolomonDecodeTest {
    @Test
    public void correctsErrorsWithinTheCodesCapacity() throws Exception {
        int[] codeword = new int[20];
        for (int i = 0; i < 10; i++) {
            codeword[i] = i * 25 + 3;
        }
        new ReedSolomonEncoder(GenericGF.QR_CODE_FIELD_256).encode(codeword, 10);

        int[] received = codeword.clone();
        received[2] ^= 0x55;
        received[11] ^= 0x0f;
        received[17] ^= 0xa0;
        new TypedAdapter(0, GaloisField.DEFAULT).decode(received, 10);
        assertArrayEquals(codeword, received);
    }
}

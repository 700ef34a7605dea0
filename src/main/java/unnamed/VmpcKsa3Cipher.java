/*
 * Key setup for VMPC-KSA3. Method a fills c with 0 to 255 and clears d, runs three 768-step swap
 * passes driven by the key, the IV and the key again, then sets a to 0.
 */
package unnamed;

public final class VmpcKsa3Cipher extends lo2 {

    @Override
    public final String getAlgorithmName() {

        return "VMPC-KSA3";
    }

    @Override
    public final void a(final byte[] keyBytes, final byte[] ivBytes) {

        int m, n;
        d = 0;
        c = new byte[256];
        m = 0;

        while(m < 256) {

            c[m] = (byte) m;
            m++;
        }

        // Three passes of 768 steps mix in the key, then the IV, then the key again.
        for (n = 0; n < 768; n++) {

            final byte[] s = c;
            final int n256 = n & 0xff;
            final byte sn = s[n256];
            // n indexes c modulo 256 and the key modulo its length, so an empty key throws
            // ArithmeticException. Because + binds tighter than &, the whole sum d + sn + key byte
            // is masked to 0 to 255.
            final byte idx = s[d + sn + keyBytes[n % keyBytes.length] & 0xff];
            d = idx;
            s[n256] = s[idx & 0xff];
            s[idx & 0xff] = sn;
        }

        for (n = 0; n < 768; n++) {

            final byte[] s = c;
            final int n256 = n & 0xff;
            final byte sn = s[n256];
            final byte idx = s[d + sn + ivBytes[n % ivBytes.length] & 0xff];
            d = idx;
            s[n256] = s[idx & 0xff];
            s[idx & 0xff] = sn;
        }

        for (n = 0; n < 768; n++) {

            final byte[] s = c;
            final int n256 = n & 0xff;
            final byte sn = s[n256];
            final byte idx = s[d + sn + keyBytes[n % keyBytes.length] & 0xff];
            d = idx;
            s[n256] = s[idx & 0xff];
            s[idx & 0xff] = sn;
        }

        this.a = 0;
    }
}

/*
 * Decodes a base64 string to bytes by streaming it through the shared DECODER into a presized
 * buffer, and wraps any failure in j0 with the cause's message.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public abstract class Base642 {
    public static final eg DECODER = new eg(0);

    public static byte[] decode(String data) {
        // The capacity is only a hint: 8 characters give 6 bytes.
        int length = (data.length() / 4) * 3;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(length);
        try {
            DECODER.a(data, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            throw new j0(TraceWriter.appendMessage(e, new StringBuilder("unable to decode base64 string: ")), e, 1);
        }
    }
}

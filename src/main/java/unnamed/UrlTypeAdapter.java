/*
 * Gson adapter that maps URL values to their string form and back. On read, both the null token
 * and the literal text "null" give null.
 */
package unnamed;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(final f41 in) throws MalformedURLException {

        // 9 is the null token
        if (in.I() == 9) {
            in.E();
            return null;
        }
        final String nextString = in.G();
        if (nextString.equals("null")) {
            return null;
        }
        // Malformed text throws MalformedURLException; it does not return null.
        return new URL(nextString);
    }

    @Override
    public final void write(final l41 out, final Object value) throws IOException {

        final URL url = (URL) value;
        out.C(url == null ? null : url.toExternalForm());
    }
}

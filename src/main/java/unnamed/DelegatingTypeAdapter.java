/*
 * Type adapter that either skips a value entirely or hands it to another Gson adapter found on
 * first use. Reads and writes each check their own skip flag first; otherwise the first call asks
 * gson.getDelegateAdapter, passing the excluder and typeToken, and stores the result in the
 * volatile delegate field for every later call.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class DelegatingTypeAdapter extends TypeAdapter {
    public volatile TypeAdapter delegate;
    public final Gson gson;
    public final Excluder excluder;
    public final boolean skipRead;
    public final boolean skipWrite;
    public final TypeToken typeToken;

    public DelegatingTypeAdapter(final Excluder excluder, final boolean skipRead, final boolean skipWrite, final Gson gson, final TypeToken typeToken) {
        this.excluder = excluder;
        this.skipRead = skipRead;
        this.skipWrite = skipWrite;
        this.gson = gson;
        this.typeToken = typeToken;
    }

    @Override
    public final Object read(final JsonReader2 in) throws ParseException2, MalformedURLException, UnknownHostException {
        // skipValue consumes the whole value so the reader stays positioned on the next token; the
        // caller gets null.
        if (this.skipRead) {
            in.skipValue();
            return null;
        }
        TypeAdapter delegate;
        // There is no lock, so two threads arriving together may each look up and store a
        // delegate; volatile makes a stored delegate visible to other threads.
        if ((delegate = this.delegate) == null) {
            delegate = this.gson.getDelegateAdapter(this.excluder, this.typeToken);
            this.delegate = delegate;
        }
        return delegate.read(in);
    }

    @Override
    public final void write(final JsonWriter2 out, final Object o) throws IOException {
        if (this.skipWrite) {
            // A skipped value is still written, as JSON null, so the surrounding name keeps a
            // value.
            out.nullValue();
            return;
        }
        TypeAdapter delegate;
        if ((delegate = this.delegate) == null) {
            delegate = this.gson.getDelegateAdapter(this.excluder, this.typeToken);
            this.delegate = delegate;
        }
        delegate.write(out, o);
    }
}

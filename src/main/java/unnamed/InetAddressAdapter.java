/*
 * Gson adapter that writes an InetAddress as its textual host address and reads it back, mapping
 * JSON null to null.
 */
package unnamed;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressAdapter extends TypeAdapter<InetAddress> {
	@Override
	public final InetAddress read(JsonReader2 in) throws UnknownHostException {
		if (in.peek() == 9) {
			in.nextNull();
			return null;
		}
		// A host name rather than a literal address makes getByName resolve it, which can throw
		// UnknownHostException.
		return InetAddress.getByName(in.nextString());
	}

	@Override
	public final void write(JsonWriter2 out, InetAddress value) throws IOException {
		out.value(value == null ? null : value.getHostAddress());
	}
}

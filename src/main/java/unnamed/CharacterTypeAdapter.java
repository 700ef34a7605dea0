/*
 * Maps a Character to a one-letter JSON string and back, with JSON null on either side meaning a
 * null Character.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public class CharacterTypeAdapter extends TypeAdapter
{
    @Override
    public final Object read(final JsonReader2 jsonReader2) {
        // token 9 is a JSON null
        if (jsonReader2.peek() == 9) {
            jsonReader2.nextNull();
            return null;
        }
        final String text = jsonReader2.nextString();
        // Only a string of exactly one char is accepted; "ab" or "" fall through to the
        // JsonSyntaxException, which names the bad text and reader position.
        if (text.length() == 1) {
            return text.charAt(0);
        }
        final StringBuilder message = DimensionType.concat("Expecting character, got: ", text, "; at ");
        message.append(jsonReader2.locationString());
        throw new JsonSyntaxException(message.toString());
    }
    
    @Override
    public final void write(final JsonWriter2 jsonWriter2, final Object o) throws IOException {
        final Character ch = (Character)o;
        String value;
        // A null Character is passed on as a null String.
        if (ch == null) {
            value = null;
        }
        else {
            value = String.valueOf(ch);
        }
        jsonWriter2.value(value);
    }
}

package unnamed;

import java.util.regex.Pattern;

/**
 * The form of the JSON requests sent in device frames: one object from brace to brace.
 */
public final class JsonFormat {
    public static final Pattern pattern = Pattern.compile("^\\{.*\\}$", Pattern.DOTALL);

    private JsonFormat() {
    }
}

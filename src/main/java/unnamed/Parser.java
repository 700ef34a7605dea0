/*
 * Reads one FlaggedBase from an in-memory byte stream, with read failures surfacing as
 * IOException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public interface Parser {
    FlaggedBase parse(ByteArrayInputStream stream) throws IOException;
}

/*
 * Contract for writing one object to a ServiceStateManager output; it may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ObjectWriter {


    void writeTo(Object value, ServiceStateManager out) throws IOException;
}

/*
 * Holds one process-wide atomic boolean that starts false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FlagHolder
{
    public static final AtomicBoolean FLAG;
    
    static {
        FLAG = new AtomicBoolean(false);
    }
}

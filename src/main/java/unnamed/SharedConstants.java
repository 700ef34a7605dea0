/*
 * Defines DEFAULT_MODE as zero, set in a static initializer.
 */
package unnamed;

public abstract class SharedConstants extends BaseConstants {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }
}

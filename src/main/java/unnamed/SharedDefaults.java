/*
 * Holds one DefaultValues instance, built once at class initialisation.
 */
package unnamed;

public abstract class SharedDefaults {

    public static final DefaultValues defaultInstance;

    static {
        defaultInstance = new DefaultValues();
    }

}

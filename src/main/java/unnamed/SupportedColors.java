/*
 * Holds the default ColorEntry array, made of two ColorConstants entries.
 */
package unnamed;

public abstract class SupportedColors {
    public static final ColorEntry[] defaults = { ColorConstants.first, ColorConstants.second };
}

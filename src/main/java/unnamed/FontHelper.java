package unnamed;

/**
 * Fetches downloadable fonts for a font metadata loader.
 */
public class FontHelper {
}

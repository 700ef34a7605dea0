package unnamed;

/**
 * Stand-in for the emoji library's metadata loader under its shortened name: a loads the font
 * metadata and tells the callback.
 */
public interface vh0 {
    void a(xh0 callback);
}

package unnamed;

/**
 * Tells which version of the interop it speaks.
 */
public interface Camera2InteropExtender {
    int getVersion();
}

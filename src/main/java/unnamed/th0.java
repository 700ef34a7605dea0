package unnamed;

/**
 * Stand-in for the emoji library's font request config under its shortened name: the metadata
 * loader it uses (b).
 */
public final class th0 {
    public final vh0 b;

    public th0(vh0 loader) {
        this.b = loader;
    }
}

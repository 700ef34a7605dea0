package unnamed;

/**
 * Stand-in for the emoji library's font request config under its shortened name: the metadata
 * loader it uses (b).
 */
public final class th0 {
    public final MetadataRepoLoader b;

    public th0(MetadataRepoLoader loader) {
        this.b = loader;
    }
}

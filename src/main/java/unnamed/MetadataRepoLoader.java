package unnamed;

/**
 * Stand-in for the emoji library's metadata loader under its shortened name: load loads the font
 * metadata and tells the callback.
 */
public interface MetadataRepoLoader {
    void load(MetadataRepoLoaderCallback callback);
}

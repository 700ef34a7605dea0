package unnamed;

/**
 * Stand-in for the emoji library's font request config under its shortened name: the metadata
 * loader it uses.
 */
public final class FontRequestEmojiCompatConfig {
    public final MetadataRepoLoader metadataLoader;

    public FontRequestEmojiCompatConfig(MetadataRepoLoader loader) {
        this.metadataLoader = loader;
    }
}

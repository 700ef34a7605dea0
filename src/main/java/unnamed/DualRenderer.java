package unnamed;

/**
 * A preview renderer with two input textures: the primary stream's and the secondary one's.
 */
public final class DualRenderer extends PreviewRenderer {
    public int primaryTextureId;
    public int secondaryTextureId;

    public void init(int primaryTextureId, int secondaryTextureId) {
        init(primaryTextureId);
        this.primaryTextureId = primaryTextureId;
        this.secondaryTextureId = secondaryTextureId;
    }
}

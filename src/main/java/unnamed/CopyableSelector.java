/*
 * A copyable whose mode decides how createCopy works: mode 0 builds a new instance hosted by this
 * one, and any other mode uses the base class copy.
 */
package unnamed;

public final class CopyableSelector extends BaseCopyable {
    public final int mode;

    public CopyableSelector(CopyHost provider) {
        super(provider);
        this.mode = 0;
    }

    @Override
    public Copyable createCopy() {
        switch (this.mode) {
            case 0:
                return new CopyableSelector(this);
            default:
                return super.createCopy();
        }
    }

    public CopyableSelector(int modeSelector) {
        this.mode = modeSelector;
    }
}

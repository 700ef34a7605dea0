package unnamed;

public abstract class FlaggedBase {
    public FlaggedBase(boolean arg0) {
    }
}

/*
 * FlaggedBase subclass that also stores a fixed name given at construction.
 */
package unnamed;

public abstract class NamedOperation extends FlaggedBase {
    public final String name;

    public NamedOperation(boolean isExpedited, String name) {
        super(isExpedited);
        this.name = name;
    }
}

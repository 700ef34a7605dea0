/*
 * Stores the result of ActionDispatcher2.copy applied to the given shorts, and passes true to its
 * base class.
 */
package unnamed;

public final class KeyBase extends FlaggedBase {

    public final short[] values;

    public KeyBase(short[] values) {
        super(true);
        this.values = ActionDispatcher2.copy(values);
    }

}

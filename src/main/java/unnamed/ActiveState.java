/*
 * Singleton State whose text form is "Active"; share the single instance.
 */
package unnamed;

public final class ActiveState implements State {
    public static final ActiveState instance = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}

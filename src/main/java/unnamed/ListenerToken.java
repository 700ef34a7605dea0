package unnamed;

import java.util.Objects;

/**
 * The key of a registered listener: the listener itself and the name it was registered under.
 * Two keys are equal when both are.
 */
public final class ListenerToken {
    public final Object listener;
    public final String name;

    public ListenerToken(Object listener, String name) {
        this.listener = listener;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListenerToken)) {
            return false;
        }
        ListenerToken other = (ListenerToken) o;
        return listener == other.listener && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + name.hashCode();
    }

    @Override
    public String toString() {
        return Objects.toString(listener) + "@" + name;
    }
}

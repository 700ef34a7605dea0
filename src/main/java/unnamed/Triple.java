/*
 * Immutable holder of a SourceDescriptor, a MenuBuilder and an int, set once with no null checks.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public final class Triple {
    public final SourceDescriptor first;
    public final MenuBuilder second;
    public final int third;

    public Triple(SourceDescriptor first, MenuBuilder second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

package unnamed;

import androidx.fragment.app.Fragment;

/** Makes a page of the message overview: kind 0 lists the sent messages, kind 1 the received ones. */
public final class OverviewTabFragmentFactory {
    public final int kind;

    public OverviewTabFragmentFactory(int kind) {
        this.kind = kind;
    }

    public final Fragment create() {
        return new MessageListFragment(this.kind == 1);
    }
}

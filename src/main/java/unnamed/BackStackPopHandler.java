/*
 * Answers a ListPairPredicate check for a back-stack pop. matches returns false when the manager's
 * z field is set, backStackId is negative and V(-1, 0) on that fragment's child manager returns
 * true. In every other case it returns what the manager's W gives for both lists, the id and the
 * flags.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class BackStackPopHandler implements ListPairPredicate {
    public final int backStackId, flags;
    public final androidx.fragment.app.x fragmentManager;

    public BackStackPopHandler(androidx.fragment.app.x fragmentManager, int backStackId, int flags) {
        this.fragmentManager = fragmentManager;
        this.backStackId = backStackId;
        this.flags = flags;
    }

    @Override
    public final boolean matches(ArrayList arg, ArrayList other) {
        final androidx.fragment.app.x fm = fragmentManager;
        // Without a specific entry, the fragment's child manager gets the first chance to pop
        Fragment parent = fm.z;
        // The null check and the negative id are tested before V, so a null z or an id of 0 or
        // more never touches the child manager.
        if (parent != null && backStackId < 0 &&
                parent.getChildFragmentManager().V(-1, 0)) return false;
        return fm.W(arg, other, backStackId, flags);
    }
}

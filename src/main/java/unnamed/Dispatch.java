package unnamed;

import android.view.View;

/**
 * A runnable posted for a helper, picked by kind; kind 7 is the drawer helper's peek: the drawer
 * is laid out again so its edge shows.
 */
public final class Dispatch implements Runnable {
    public final int kind;
    public final Object target;

    public Dispatch(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((View) ((MultiStateHolder) target).holder).requestLayout();
                return;
            default:
                return;
        }
    }
}

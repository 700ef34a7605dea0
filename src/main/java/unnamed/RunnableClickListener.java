/*
 * Click listener that runs its stored Runnable on every click. The variant number is stored but
 * onClick never reads it.
 */
package unnamed;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final int variant;
    public final Runnable action;

    public RunnableClickListener(final Runnable action, final int variant) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        this.action.run();
    }
}

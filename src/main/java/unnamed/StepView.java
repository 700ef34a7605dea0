package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One row of a StepsLayout: the step's header and its remove button (layout view_step).
 */
public final class StepView extends LinearLayout {
    public DetailLine step;
    public ImageView removeButton;
    public int position;

    public StepView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public DetailLine getStep() {
        return step;
    }

    /**
     * The 1-based place of the step in the list.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setRemoveButtonVisibility(boolean visible) {
        removeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

package unnamed;

import android.view.View;
import android.view.ViewGroup;

import de.sellanix.Taris.BaseLibrary.Component.StepsLayout;

/**
 * Kind 0: a click on a step row is handed on to the StepsLayout that holds it. Kind 1: the remove
 * button takes the step out of the layout and renumbers the rest.
 */
public final class StepClickListener implements View.OnClickListener {
    public final StepView stepView;
    public final int kind;

    public StepClickListener(StepView stepView, int kind) {
        this.stepView = stepView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ViewGroup parent = (ViewGroup) stepView.getParent();
        if (!(parent instanceof StepsLayout))
            return;
        StepsLayout layout = (StepsLayout) parent;
        if (kind == 0) {
            layout.performClick();
        } else {
            layout.stepViews.remove(stepView);
            layout.removeView(stepView);
            layout.renumberSteps();
        }
    }
}

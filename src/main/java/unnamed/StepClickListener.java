package unnamed;

import android.view.View;
import android.view.ViewGroup;

import de.sellanix.Taris.BaseLibrary.Component.StepsLayout;

/**
 * Kind 0: a click on a step row opens the address search of its step on the form's screen, which
 * writes the chosen address into the step and goes back to the form. Kind 1: the remove button
 * takes the step out of the layout and renumbers the rest.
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
            ((FragmentHostActivity) stepView.getContext()).showFragment(new AddressSearchFragment(stepView.step), "AddressSearchFragment");
        } else {
            layout.stepViews.remove(stepView);
            layout.removeView(stepView);
            layout.renumberSteps();
        }
    }
}

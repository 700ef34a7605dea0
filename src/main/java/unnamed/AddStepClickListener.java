package unnamed;

import android.view.View;

import de.sellanix.Taris.BaseLibrary.Component.StepsLayout;

import java.util.ArrayList;

/**
 * Kind 1: the add button of a StepsLayout appends an empty step and rebuilds the rows.
 */
public final class AddStepClickListener implements View.OnClickListener {
    public final int kind;
    public final StepsLayout layout;

    public AddStepClickListener(int kind, StepsLayout layout) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        ArrayList steps = layout.steps == null ? new ArrayList() : layout.steps;
        steps.add(new DetailLine());
        layout.setSteps(steps);
    }
}

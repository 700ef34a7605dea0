/*
 * Reorders a StepsLayout's step views by dragging. While the drag moves, the dragged view is taken
 * out and reinserted before or after the step under the pointer, and the layout renumbers its
 * steps. Drop targets are highlighted on enter and reset on exit, and on drop or drag end the
 * dragged view is shown again and the background cleared.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import de.sellanix.Taris.BaseLibrary.Component.StepsLayout;

import java.util.ArrayList;
import java.util.Iterator;

public final class StepsDragListener implements View.OnDragListener {
    public final StepsLayout layout;
    public final Drawable dropHighlight;
    public final Drawable dropNormal;

    public StepsDragListener(StepsLayout stepsLayout) {
        this.layout = stepsLayout;
        this.dropHighlight = stepsLayout.getResources().getDrawable(R.drawable.dropspot, null);
        this.dropNormal = stepsLayout.getResources().getDrawable(R.drawable.dropspot_empty, null);
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        StepsLayout stepsLayout = this.layout;
        ArrayList stepViews = stepsLayout.stepViews;
        int action = dragEvent.getAction();
        // Moving happens
        // while the drag is in progress, not on drop.
        if (action != DragEvent.ACTION_DRAG_LOCATION) {
            if (action != DragEvent.ACTION_DROP) {
                if (action != DragEvent.ACTION_DRAG_ENDED) {
                    if (action != DragEvent.ACTION_DRAG_ENTERED) {
                        if (action != DragEvent.ACTION_DRAG_EXITED) {
                            // Other actions, including ACTION_DRAG_STARTED, return true, which
                            // tells Android this view wants the rest of the drag's events.
                            return true;
                        }
                        view.setBackground(this.dropNormal);
                        return true;
                    }
                    view.setBackground(this.dropHighlight);
                    return true;
                }
            } else {
                ((View) dragEvent.getLocalState()).setVisibility(View.VISIBLE);
            }
            // A drop falls through to here as well, so both drop and drag end clear the background
            // and show the dragged view.
            view.setBackgroundResource(0);
            ((View) dragEvent.getLocalState()).setVisibility(View.VISIBLE);
            return true;
        }
        int x = Math.round(dragEvent.getX());
        int y = Math.round(dragEvent.getY());
        Iterator it = stepViews.iterator();
        View targetView = null;
        boolean insertAfter = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            StepView stepView = (StepView) it.next();
            // The comparisons are strict, so a pointer exactly on a step's edge hits nothing and
            // nothing moves.
            if (x > stepView.getLeft() && x < stepView.getRight() && y > stepView.getTop() && y < stepView.getBottom()) {
                // Hovering over the dragged view itself gives a null target, so nothing moves.
                if (stepView == dragEvent.getLocalState()) {
                    stepView = null;
                } else {
                    // The lower half means insert after: with top 100 and bottom 200 the midpoint
                    // is 150, so y 150 or more inserts after.
                    insertAfter = y >= (stepView.getBottom() + stepView.getTop()) / 2;
                }
                targetView = stepView;
                break;
            }
        }
        if (targetView == null) {
            return true;
        }
        StepView draggedView = (StepView) dragEvent.getLocalState();
        ((ViewGroup) draggedView.getParent()).removeView(draggedView);
        stepViews.remove(draggedView);
        // The listener must be set on the StepsLayout itself, because the view is cast to it.
        StepsLayout stepsLayout2 = (StepsLayout) view;
        // The index is taken after the dragged view is removed, so it counts only the remaining
        // children.
        int childIndex = stepsLayout2.indexOfChild(targetView);
        stepsLayout2.addView(draggedView, insertAfter ? childIndex + 1 : childIndex);
        // The list reuses the child index, so stepViews must stay in the same order as the
        // layout's children.
        stepViews.add(insertAfter ? childIndex + 1 : childIndex, draggedView);
        stepsLayout.renumberSteps();
        return true;
    }
}

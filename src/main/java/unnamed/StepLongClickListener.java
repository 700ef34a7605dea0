package unnamed;

import android.view.View;

/**
 * A long press on a step row starts dragging it; the row itself travels as the drag's local
 * state, which StepsDragListener moves and shows again when the drag ends.
 */
public final class StepLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        view.startDragAndDrop(null, new View.DragShadowBuilder(view), view, 0);
        view.setVisibility(View.INVISIBLE);
        return true;
    }
}

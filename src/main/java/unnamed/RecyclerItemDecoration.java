/*
 * Base for RecyclerView item decorations: subclasses must draw, and the default offsets give no
 * item extra spacing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemDecoration {

	public abstract void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent);

	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent) {
		((RecyclerLayoutParams) view.getLayoutParams()).viewHolder.getLayoutPosition();

		// All four sides are set to zero, overwriting whatever outRect held, so a subclass must
		// override this method to add spacing.
		outRect.set(0, 0, 0, 0);
	}
}

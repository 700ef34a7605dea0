/*
 * Appends an elliptical arc to a path that lives in another coordinate space. The arc is bounded
 * by a fixed rectangle and uses start and sweep angles in degrees that can be changed after
 * construction.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShapePath extends BasePath
{
	public static final RectF SCRATCH_RECT = new RectF();
    public float startAngle;
    public float sweepAngle;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public ArcShapePath(float left, float top, float right, float bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void addToPath(Matrix matrix, Path path) {
        // The inherited matrix a receives the inverse of the caller's matrix. The path is moved
        // into the rectangle's own space, gets the arc there, and is then moved back by the
        // original matrix.
        Matrix matrix1 = this.a;
        matrix.invert(matrix1);
        path.transform(matrix1);
        // One static rectangle is shared by all instances and overwritten on each call, so no
        // rectangle is allocated per call.
        RectF rectf = SCRATCH_RECT;
        float left = this.left;
        float top = this.top;
        rectf.set(left, top, this.right, this.bottom);
        // With forceMoveTo false, if the path already has a current point, a line joins that point
        // to the arc's start.
        path.arcTo(rectf, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}

/*
 * Paints the shadow of an arc shape as a radial gradient drawn through a pie-shaped arc. For a
 * zero or positive sweep, the oval is grown outward by the elevation and the arc's own wedge is
 * clipped away, so the shadow appears only outside the shape. For a negative sweep the colours run
 * in reverse, the oval keeps its size and nothing is clipped. The gradient colours and stops are
 * written into arrays shared through ShadowPainter, and only entries 1 to 3 of colours and entries
 * 1 and 2 of the stops are rewritten here.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ShadowArcDrawable extends ShadowStep
{
    public final ArcShapePath shape;
    
    public ShadowArcDrawable(final ArcShapePath shape) {
        this.shape = shape;
    }
    
    @Override
    public final void draw(final Matrix matrix, final ShadowPainter painter, final int elevation, final Canvas canvas) {
        final float startAngle = this.shape.startAngle;
        final float sweepAngle = this.shape.sweepAngle;
        final ArcShapePath shape = this.shape;
        final RectF rectF = new RectF(shape.left, shape.top, shape.right, shape.bottom);
        final Paint shadowPaint = painter.shadowPaint;
        final int inverted = (sweepAngle < 0.0f) ? 1 : 0;
        final Path path = painter.scratchPath;
        final int[] colors = ShadowPainter.edgeColors;
        if (inverted != 0) {
            colors[0] = 0;
            colors[1] = painter.endColor;
            colors[2] = painter.middleColor;
            colors[3] = painter.startColor;
        }
        else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, startAngle, sweepAngle);
            path.close();
            rectF.inset(-elevation, -elevation);
            colors[0] = 0;
            colors[1] = painter.startColor;
            colors[2] = painter.middleColor;
            colors[3] = painter.endColor;
        }
        // Example: a 60-wide arc with elevation 10 grows to 80 wide, giving radius 40, ratio 1 -
        // 10/40 = 0.75 and a middle stop of 0.125 + 0.75 = 0.875. An oval of zero width has no
        // radius, so nothing is drawn.
        final float radius = rectF.width() / 2.0f;
        if (radius <= 0.0f) {
            return;
        }
        final float ratio = 1.0f - elevation / radius;
        final float[] positions = ShadowPainter.edgePositions;
        positions[1] = ratio;
        positions[2] = (1.0f - ratio) / 2.0f + ratio;
        shadowPaint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), radius, colors, positions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // Squashes the circular gradient to the oval's height. restore below undoes the matrix,
        // the scale and the clip.
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (inverted == 0) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, painter.clearPaint);
        }
        canvas.drawArc(rectF, startAngle, sweepAngle, true, shadowPaint);
        canvas.restore();
    }
}

/*
 * Records finger strokes into an off-screen bitmap and shows them. onTouchEvent feeds touch
 * positions to drawPoint, which stores each point in points and paints it onto canvas, and onDraw
 * copies that bitmap to the screen. canvas and bitmap come from onSizeChanged, so a drawPoint call
 * before the first sizing throws, and the exception is caught and logged. On a resize the stored
 * points are replayed at the new scale. penDown, drawing and connected are shared across calls and
 * together decide whether a point joins the previous one.
 */
package de.sellanix.Taris.DriverLibrary.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.FloatFlagState;
import unnamed.AppLog;

public class DrawView extends View {

    /**
     * Each entry's value and threshold are read back as x and y. Its enabled flag is restored into
     * penDown when the points are replayed.
     */
    public ArrayList<FloatFlagState> points;
    public Canvas canvas;
    public boolean penDown;
    public boolean drawing;
    public boolean disabled;
    public boolean connected;
    public Bitmap bitmap;
    public final Paint paint;
    public int width;
    public int height;
    /**
     * Factors that convert view pixels to a 240 by 92 range; for example, a width of 480 gives an
     * xScale of 0.5.
     */
    public float xScale;
    public float yScale;

    public DrawView(final Context con,
                    final AttributeSet attr) {

        super(con, attr);

        this.setFocusable(true);
        this.paint = new Paint();
        this.paint.setARGB(255, 0, 0, 0);
        this.paint.setStrokeWidth(5);
        this.points = new ArrayList<>(300);
        this.disabled = false;
        this.drawing = false;
        this.connected = false;
        this.penDown = false;

    }

    public final void drawPoint(float x, float y, boolean refresh) {

        try {

            // A point past the right or bottom edge lifts the pen, so the next point inside the
            // view starts a new stroke instead of joining across the edge.
            if ((x > this.width) || (y > this.height)) {

                this.penDown = false;

            } else if (this.drawing) {

                // The first point after the pen went down starts a new stroke
                if (!this.penDown) {

                    this.connected = false;
                    this.penDown = true;

                } else {

                    this.connected = true;

                }

                this.points.add(new FloatFlagState(x, y, this.connected));

                int pointCount = this.points.size();
                Paint drawPaint = this.paint;

                // A connected point is joined to the previous point by a line; the first point of
                // a stroke becomes a 1 by 1 dot.
                if ((pointCount > 1) && this.connected) {

                    FloatFlagState prevPoint = this.points.get(this.points.size() - 2);

                    this.canvas.drawLine(x, y, prevPoint.value, prevPoint.threshold, drawPaint);

                } else {

                    this.canvas.drawRect(x, y, x + 1, y + 1, drawPaint);

                }

            }

            // During a replay refresh is false, so each point does not invalidate the view;
            // onSizeChanged invalidates once at the end.
            if (refresh) {

                this.invalidate();

            }

        } catch (Exception e) {

            AppLog.error("DrawView", "drawPoint", e);

        }

    }

    @Override
    final public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        try {

            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);

        } catch (Exception e) {

            AppLog.error("DrawView", "onDraw", e);

        }

    }

    @Override
    final public void onSizeChanged(int newWidth,
                                    int newHeight,
                                    int oldWidth,
                                    int oldHeight) {

        // Zero sizes or a disabled view keep the current bitmap and points untouched.
        if (this.disabled || newWidth == 0 || newHeight == 0) {

            return;

        }

        // The old bitmap's memory is released before a new one of the new size is allocated.
        if (this.bitmap != null) {

            this.bitmap.recycle();

        }

        this.bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
        this.bitmap.eraseColor(Color.TRANSPARENT);
        this.width = newWidth;
        this.height = newHeight;

        // Redraw the recorded points scaled to the new size
        if (!this.points.isEmpty()) {

            // The list is swapped out first because drawPoint appends to this.points, so the
            // replay refills a fresh list with scaled points. Example: going from 400x200 to
            // 800x400 redraws (100,50) at (200,100).
            ArrayList<FloatFlagState> oldPoints = this.points;
            this.points = new ArrayList<>(300);

            float newHeightRatio = 1.0f;

            // An old size of 0, as on the first layout, leaves the ratio at 1.
            if (oldHeight > 0) {

                newHeightRatio = (float) newHeight / (float) oldHeight;

            }

            float newWidthRatio = 1.0f;

            if (oldWidth > 0) {

                newWidthRatio = (float) newWidth / (float) oldWidth;

            }

            // drawing is forced on so that drawPoint records points. Setting penDown from each
            // stored flag makes drawPoint give the point that same connected value, so stroke
            // breaks survive the resize.
            this.drawing = true;

            for (FloatFlagState point : oldPoints) {

                this.penDown = point.enabled;
                this.drawPoint(point.value * newWidthRatio, point.threshold * newHeightRatio, false);

            }

            this.drawing = false;
            oldPoints.clear();

        }

        this.xScale = 240.0f / newWidth;
        this.yScale = 92.0f / newHeight;
        this.invalidate();

    }

    @Override
    final public boolean onTouchEvent(final MotionEvent ev) {

        if (this.disabled) {

            return true;

        }

        switch (ev.getAction()) {

            // drawing is false after an ACTION_UP, so this point is not recorded or painted. The
            // first ACTION_MOVE then starts the stroke, because penDown is still false.
            case MotionEvent.ACTION_DOWN: {

                this.drawPoint(ev.getX(), ev.getY(), true);

                break;

            }

            case MotionEvent.ACTION_MOVE: {

                this.drawing = true;
                this.drawPoint(ev.getX(), ev.getY(), true);

                break;

            }

            case MotionEvent.ACTION_UP: {

                // Clearing penDown makes the next recorded point start a new stroke.
                this.drawing = false;
                this.penDown = false;

                break;

            }

            default: {

                // Any other action is handed to performClick, and its result becomes the return
                // value.
                return this.performClick();

            }

        }

        return true;

    }

    @Override
    public void setEnabled(boolean enabled) {

        // The disabled flag mirrors the enabled state and is checked by touch handling and
        // resizing.
        this.disabled = !enabled;
        super.setEnabled(enabled);

    }

}

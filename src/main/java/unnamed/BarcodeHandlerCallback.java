/*
 * Routes messages posted to a BarcodeView's handler, choosing one of two behaviours by the mode
 * fixed at construction. In mode 0 it delivers a decoded BarcodeResult to the scan controller
 * reached through the view's V1 callback, or it passes a list of ResultPoints to that callback's
 * viewfinder. Any other mode handles preview lifecycle messages. A new preview size drives the
 * surface, framing and preview-frame rectangles stored on the view, followed by a layout request.
 * Errors and the finished signal go to the view's PreviewStateListener. Returning true marks a
 * message as handled.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.List;

public final class BarcodeHandlerCallback implements Handler.Callback {
    /**
     * Selects the branch in handleMessage: 0 handles result and point messages, and any other
     * value handles preview-size, error and finished messages.
     */
    public final int mode;
    public final BarcodeView view;

    public BarcodeHandlerCallback(final BarcodeView view, final int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        switch (this.mode) {
            case 0: {
                final BarcodeView view = this.view;
                final int what = message.what;
                // Result message: the object is a BarcodeResult. A null result is ignored, but the
                // message still counts as handled.
                if (what == 2131297161) {
                    final BarcodeResult barcodeResult = (BarcodeResult) message.obj;
                    if (barcodeResult != null) {
                        final MultiRoleHandler callback = view.V1;
                        // Nothing is delivered when no callback is set or when K1 equals 1.
                        if (callback != null && view.K1 != 1) {
                            final ActivityHolder holder = (ActivityHolder) callback.target;
                            ((ScanController) holder.controller).scannerView.a.i();
                            final ScanFeedback feedback = ((ScanController) holder.controller).feedback;
                            // The feedback object's monitor is held while active is checked and
                            // play is called, so other code synchronized on it cannot interleave
                            // between the two.
                            synchronized (feedback) {
                                if (feedback.active) {
                                    feedback.play();
                                }
                            }
                            ((ScanController) holder.controller).handler.post(new DispatchRunnable(holder, barcodeResult, false, 9));
                            // When K1 is 2, the callback is detached after this one result. K1
                            // becomes 1 and V1 is cleared, so later results fail the check above
                            // until these fields are set again.
                            if (view.K1 == 2) {
                                view.K1 = 1;
                                view.V1 = null;
                                view.k();
                            }
                        }
                    }
                } else if (what != 2131297160) {
                    if (what != 2131297162) {
                        return false;
                    }
                    final List points = (List) message.obj;
                    final MultiRoleHandler callback = view.V1;
                    if (callback != null && view.K1 != 1) {
                        // Each point goes to the viewfinder of the callback's decorated view.
                        // Points past the cap are dropped; they do not replace older ones.
                        for (final ResultPoint point : (List<ResultPoint>) points) {
                            final ViewfinderView viewfinder = ((DecoratedBarcodeView) callback.decoratedView).c;
                            // the viewfinder keeps at most 20 pending points
                            if (viewfinder.j.size() < 20) {
                                viewfinder.j.add(point);
                            }
                        }
                    }
                }
                return true;
            }
            default: {
                final BarcodeView view = this.view;
                final PreviewStateListener listener = view.T;
                final int what = message.what;
                // Preview-size message: the size is stored in A first. The rectangles need the
                // container size y, this size and the configuration t together.
                if (what == 2131297164) {
                    final FrameSize previewSize = (FrameSize) message.obj;
                    view.A = previewSize;
                    final FrameSize containerSize = view.y;
                    if (containerSize != null) {
                        if (previewSize != null) {
                            final DerInputStream configuration = view.t;
                            if (configuration != null) {
                                final int previewWidth = previewSize.width;
                                final int previewHeight = previewSize.height;
                                final int containerWidth = containerSize.width;
                                final int containerHeight = containerSize.height;
                                // B, the surface rectangle, comes from the configuration's scaling
                                // strategy fitting the preview size to the target size.
                                view.B = ((ScalingStrategy) configuration.scalingStrategy).scale(previewSize, (FrameSize) configuration.targetSize);
                                final Rect container = new Rect(0, 0, containerWidth, containerHeight);
                                final Rect surface = view.B;
                                final Rect framingRect = new Rect(container);
                                // The framing rectangle starts as the part of the container that
                                // the surface covers.
                                framingRect.intersect(surface);
                                // With a fixed size G, each axis is inset equally to reach that
                                // size, and never grown. For example, a 1000-wide rectangle with a
                                // G width of 600 loses 200 on each side, while a G width of 1200
                                // gives an inset of 0.
                                if (view.G != null) {
                                    framingRect.inset(Math.max(0, (framingRect.width() - view.G.width) / 2),
                                            Math.max(0, (framingRect.height() - view.G.height) / 2));
                                } else {
                                    // Without G, a margin of fraction H of the shorter side comes
                                    // off every edge, and a tall result is trimmed to a square.
                                    // For example, 800x1200 with H 0.1 gives a margin of 80, so
                                    // 640x1040, then 200 off top and bottom leaves 640x640.
                                    final int margin = (int) Math.min(framingRect.width() * view.H, framingRect.height() * view.H);
                                    framingRect.inset(margin, margin);
                                    if (framingRect.height() > framingRect.width()) {
                                        framingRect.inset(0, (framingRect.height() - framingRect.width()) / 2);
                                    }
                                }
                                view.D = framingRect;
                                final Rect previewRect = new Rect(view.D);
                                final Rect surfaceRect = view.B;
                                // The framing rectangle is moved into surface coordinates, then
                                // each edge is scaled from surface pixels to preview pixels.
                                // Integer division truncates, so a small framing rectangle can end
                                // with zero width or height.
                                previewRect.offset(-surfaceRect.left, -surfaceRect.top);
                                if ((view.E = new Rect(previewRect.left * previewWidth / view.B.width(), previewRect.top * previewHeight / view.B.height(),
                                        previewRect.right * previewWidth / view.B.width(), previewRect.bottom * previewHeight / view.B.height())).width() > 0
                                        && view.E.height() > 0) {
                                    // Only a preview frame with positive width and height tells
                                    // the listener the preview is ready. Otherwise both rectangles
                                    // are cleared.
                                    listener.onPreviewSizeReady();
                                } else {
                                    view.E = null;
                                    view.D = null;
                                    Log.w("ss", "Preview frame is too small");
                                }
                                // Layout is requested on both the ready path and the too-small
                                // path.
                                view.requestLayout();
                                view.f();
                                return true;
                            }
                        }
                        // Reached when the preview size or the configuration is missing: all three
                        // rectangles are cleared before throwIllegalState is called.
                        view.E = null;
                        view.D = null;
                        view.B = null;
                        MultiTypeFactory.throwIllegalState("containerSize or previewSize is not set yet");
                        return false;
                    }
                    // With no container size, the preview size is only stored, no rectangle is
                    // computed, and the message counts as handled.
                    return true;
                }
                if (what == 2131297158) {
                    final Exception error = (Exception) message.obj;
                    // The error reaches the listener only while field a is set, and view.i() runs
                    // first.
                    if (view.a != null) {
                        view.i();
                        listener.onError(error);
                    }
                } else if (what == 2131297157) {
                    listener.onFinished();
                }
                // Error, finished and unknown messages in this mode all return false.
                return false;
            }
        }
    }
}

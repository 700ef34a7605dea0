/*
 * Touch listener on a host view that hands a gesture over to a popup's list once the finger leaves
 * the host. A down press records the pointer and posts two delayed runnables. A move outside the
 * host bounds (with slop) cancels them and, if shouldForward agrees, starts forwarding. While the
 * forwarding flag is set, each later event is copied into the list's coordinates and passed on,
 * until the list declines it or the gesture ends. Subclasses supply the popup and the start test,
 * and detaching from the window clears the state.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public DelayedTouchRunnable longPressRunnable;
    public int activePointerId;
    public final View host;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    public boolean forwarding;
    public final int[] location = new int[2];
    public DelayedTouchRunnable tapRunnable;

    public ForwardingListener(View host) {
        this.host = host;
        host.setLongClickable(true);
        // Registers for attach events so that onViewDetachedFromWindow can reset the forwarding
        // state.
        host.addOnAttachStateChangeListener((View.OnAttachStateChangeListener) this);
        this.touchSlop = (float) ViewConfiguration.get(host.getContext()).getScaledTouchSlop();
        int tapTimeout = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeout;
        // This is the midpoint of the tap and long-press timeouts; for example, 100 ms and 500 ms
        // give 300 ms.
        this.longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    public abstract ShowablePopup getPopup();

    public abstract boolean shouldForward();

    /**
     * Only unposts the runnables; the fields are kept so the next down press reuses the same
     * objects.
     */
    public final void cancelPending() {
        DelayedTouchRunnable longPressRunnable = this.longPressRunnable;
        View host = this.host;
        if (longPressRunnable != null) {
            host.removeCallbacks(longPressRunnable);
        }

        DelayedTouchRunnable tapRunnable = this.tapRunnable;
        if (tapRunnable != null) {
            host.removeCallbacks(tapRunnable);
        }

    }

    /**
     * Returns true here, so onTouch clears forwarding; a subclass can override this and return
     * false to keep forwarding after the popup check fails.
     */
    public boolean dismissPopup() {
        ShowablePopup popup = this.getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The old value is kept so the event that ends forwarding is still reported as consumed.
        final boolean wasForwarding = this.forwarding;
        final View host = this.host;
        boolean forwarding;
        forwardCheck: {
            if (wasForwarding) {
                ShowablePopup popup = this.getPopup();
                if (popup != null && popup.isShowing()) {
                    PopupListView listView = popup.getListView();
                    if (listView != null && listView.isShown()) {
                        // Translate the event from the host's coordinates into the list's coordinates
                        MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(event);
                        // Adding the host's screen position and subtracting the list's moves the
                        // point into list space; for example, host at (100,200), list at (80,400)
                        // and a touch at (10,10) give (30,-190).
                        int[] location = this.location;
                        host.getLocationOnScreen(location);
                        forwardedEvent.offsetLocation((float) location[0], (float) location[1]);
                        listView.getLocationOnScreen(location);
                        forwardedEvent.offsetLocation((float) (-location[0]), (float) (-location[1]));
                        // The stored pointer id lets the list follow the same finger that began
                        // the gesture.
                        boolean handled = listView.forwardEvent(forwardedEvent, this.activePointerId);
                        // The copy came from obtainNoHistory, so it is recycled here once the list
                        // has used it.
                        forwardedEvent.recycle();
                        int actionMasked = event.getActionMasked();
                        // Forwarding ends on ACTION_UP and ACTION_CANCEL or when
                        // the list declines the event.
                        if (handled && actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
                            forwarding = true;
                            break forwardCheck;
                        }
                    }
                }

                // This is reached when the popup is gone, the list is hidden, the list declines
                // the event, or the gesture ended.
                if (this.dismissPopup()) {
                    forwarding = false;
                } else {
                    forwarding = true;
                }
            } else {
                startCheck: {
                    // A disabled host never arms the runnables or starts forwarding.
                    if (host.isEnabled()) {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                // The first pointer's id is used for MOVE lookups; after a detach
                                // it is -1, which findPointerIndex will not match.
                                this.activePointerId = event.getPointerId(0);
                                // The runnables are created lazily, once per listener, and are
                                // re-posted on each down press.
                                if (this.tapRunnable == null) {
                                    this.tapRunnable = new DelayedTouchRunnable(this, 0);
                                }

                                host.postDelayed(this.tapRunnable, (long) this.tapTimeout);
                                if (this.longPressRunnable == null) {
                                    this.longPressRunnable = new DelayedTouchRunnable(this, 1);
                                }

                                host.postDelayed(this.longPressRunnable, (long) this.longPressTimeout);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                this.cancelPending();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // A negative index means the tracked pointer is not in this event,
                                // so the move is ignored.
                                int pointerIndex = event.findPointerIndex(this.activePointerId);
                                if (pointerIndex >= 0) {
                                    float x = event.getX(pointerIndex);
                                    float y = event.getY(pointerIndex);
                                    float slop = this.touchSlop;
                                    float negativeSlop = -slop;
                                    // The point is inside while x is in [-slop, width+slop) and y
                                    // likewise; for example, with width 200 and slop 8, x=207.9 is
                                    // inside and x=208 is outside.
                                    if (!(x >= negativeSlop) || !(y >= negativeSlop)
                                            || !(x < (float) (host.getRight() - host.getLeft()) + slop)
                                            || !(y < (float) (host.getBottom() - host.getTop()) + slop)) {
                                        this.cancelPending();
                                        // Once the finger has left the host, the parent is told
                                        // not to steal the rest of the gesture.
                                        host.getParent().requestDisallowInterceptTouchEvent(true);
                                        // If shouldForward returns false, the pending runnables
                                        // stay cancelled and forwarding stays off.
                                        if (this.shouldForward()) {
                                            forwarding = true;
                                            break startCheck;
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    forwarding = false;
                }

                // The synthetic cancel is sent only on the event that starts forwarding, because
                // later events take the wasForwarding branch.
                if (forwarding) {
                    // Cancel the touch sequence on the host once forwarding starts
                    long now = SystemClock.uptimeMillis();
                    // ACTION_CANCEL ends the host's own handling of the gesture
                    // once forwarding takes over.
                    MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                    host.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
            }
        }

        this.forwarding = forwarding;
        // Events are consumed while forwarding and on the event that ends it.
        return forwarding || wasForwarding;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Clears the gesture state so a reattached view starts fresh; only the tap runnable is
        // unposted here.
        this.forwarding = false;
        this.activePointerId = -1;
        DelayedTouchRunnable tapRunnable = this.tapRunnable;
        if (tapRunnable != null) {
            this.host.removeCallbacks((Runnable) tapRunnable);
        }

    }
}

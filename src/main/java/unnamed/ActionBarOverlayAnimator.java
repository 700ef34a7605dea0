/*
 * Runnable that starts a vertical slide animation on the overlay's g view, chosen by mode. Each
 * branch calls overlay.h() first, then stores the new animator in overlay.O with overlay.Q as its
 * listener.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarOverlayAnimator implements Runnable {
  public final int mode;
  public final ActionBarOverlayLayout overlay;

  public ActionBarOverlayAnimator(ActionBarOverlayLayout overlay, int mode) {
    this.mode = mode;
    this.overlay = overlay;
  }

  @Override
  public final void run() {
    switch(this.mode) {
      case 0:
        // Slides the action bar back into view
        ActionBarOverlayLayout overlay = this.overlay;
        overlay.h();
        overlay.O = overlay.g.animate().translationY(0F).setListener(overlay.Q);
        break;
      // Every mode other than 0 lands here, not only 1.
      default:
        // Slides the action bar up out of view
        ActionBarOverlayLayout layout = this.overlay;
        layout.h();
        // The offset is the view's own negative height, so a 56 px view moves to -56.
        layout.O = layout.g.animate().translationY(-layout.g.getHeight()).setListener(layout.Q);
        break;
    }
  }
}

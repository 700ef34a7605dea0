package unnamed;

import com.journeyapps.barcodescanner.BarcodeView;

/**
 * What the scanner view does when the screen turned: a running preview is stopped and started
 * again, so it takes the new orientation.
 */
public final class BarcodeViewHelper {
    private BarcodeViewHelper() {
    }

    public static void update(BarcodeView view) {
        if (view.isPreviewActive()) {
            view.pause();
            view.resume();
        }
    }
}

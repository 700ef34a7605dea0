/*
 * Logs the result of a PixelCopy request and then releases the semaphore it was given, so a thread
 * waiting on that semaphore resumes after success and failure alike.
 */
package unnamed;

import android.view.PixelCopy;

import java.util.concurrent.Semaphore;

public final class PixelCopySemaphoreListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final Semaphore semaphore;

    public PixelCopySemaphoreListener(final Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        var semaphore = this.semaphore;
        // Any result other than SUCCESS is logged as an error code.
        if (copyResult == PixelCopy.SUCCESS) {
            LogUtil.debug("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() succeeded");
        } else {
            LogUtil.error("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() failed with error " + copyResult);
        }
        // Released on both paths, one permit per finished copy.
        semaphore.release();
    }
}

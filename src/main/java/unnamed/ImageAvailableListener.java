package unnamed;

import android.media.ImageReader;

import java.util.concurrent.Executor;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
   public final ImageReaderWrapper owner;
   public final Executor executor;
   public final ImageAvailableCallback callback;

   public ImageAvailableListener(ImageReaderWrapper owner, Executor executor, ImageAvailableCallback callback) {
      this.owner = owner;
      this.executor = executor;
      this.callback = callback;
   }

   @Override
   public final void onImageAvailable(ImageReader reader) {
      ImageReaderWrapper owner = this.owner;
      Executor executor = this.executor;
      ImageAvailableCallback callback = this.callback;
      // The closed check and the hand-off share owner.lock, so no task is queued once closed is
      // true.
      synchronized(owner.lock) {
         if (!owner.closed) {
            executor.execute(new TaskRunnable(0, owner, callback));
         }

      }
   }
}

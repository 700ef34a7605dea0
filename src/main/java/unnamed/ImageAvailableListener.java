package unnamed;

import android.media.ImageReader;

import java.util.concurrent.Executor;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
   public final MultiModeHandler owner;
   public final Executor executor;
   public final ImageReadyListener callback;

   public ImageAvailableListener(MultiModeHandler owner, Executor executor, ImageReadyListener callback) {
      this.owner = owner;
      this.executor = executor;
      this.callback = callback;
   }

   @Override
   public final void onImageAvailable(ImageReader reader) {
      MultiModeHandler owner = this.owner;
      Executor executor = this.executor;
      ImageReadyListener callback = this.callback;
      // The cleared check and the hand-off share the reader's lock, so no task is queued once
      // clearListener has set the flag.
      synchronized(owner.target) {
         if (!owner.flag) {
            executor.execute(new TaskRunnable(0, owner, callback));
         }

      }
   }
}

package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Loads a photo file scaled down to about the size of its view and shows it there (the decoding
 * runs where the task runs, the display on the UI thread).
 */
public final class PhotoPreviewTask implements RemoteTask {
    public final String path;
    public final ImageView view;

    public PhotoPreviewTask(String path, ImageView view) {
        this.path = path;
        this.view = view;
    }

    @Override
    public void execute() {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int target = Math.max(1, Math.max(view.getWidth(), view.getHeight()));
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= target) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            view.post(() -> view.setImageBitmap(bitmap));
        }
    }
}

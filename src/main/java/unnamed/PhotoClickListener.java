package unnamed;

import android.view.View;

import de.sellanix.Taris.BaseLibrary.Activity.PhotoActivity;

/**
 * action 0 shows the camera view and binds the camera, 1 takes a photo, and any other value starts
 * an upload.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final int action;
    public final PhotoActivity activity;

    public PhotoClickListener(PhotoActivity photoActivity, int action) {
        this.action = action;
        this.activity = photoActivity;
    }

    @Override
    public final void onClick(View view) {
        int idx = action;
        PhotoActivity photoActivity = activity;
        switch (idx) {
            case 0:
                photoActivity.findViewById(R.id.cont).setVisibility(View.GONE);
                photoActivity.findViewById(R.id.cont1).setVisibility(View.VISIBLE);
                photoActivity.bindCamera();
                return;
            case 1:
                // Clicks before imageCapture exists do nothing.
                if (photoActivity.imageCapture != null) {
                    photoActivity.lifecycleHelper.showDialog(R.string.photoTaking, true);
                    photoActivity.executor.execute(() -> StringUtils.runSafely(new PhotoActivityTask(1, photoActivity), photoActivity.logTag, "takePhoto"));
                    return;
                }
                return;
            default:
                // bound is set before the task is submitted, so a repeated click cannot start a
                // second upload.
                if (!photoActivity.bound) {
                    photoActivity.bound = true;
                    photoActivity.lifecycleHelper.showDialog(R.string.photoSaving, true);
                    PhotoActivityCallback upload = new PhotoActivityCallback(photoActivity);
                    photoActivity.executor.execute(() -> {
                        StringUtils.runSafely(upload, photoActivity.logTag, "onUploadClick");
                        photoActivity.runOnUiThread(upload::onDone);
                    });
                    return;
                }
                return;
        }
    }
}

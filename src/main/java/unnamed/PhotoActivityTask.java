package unnamed;

import java.io.File;

import de.sellanix.Taris.BaseLibrary.Activity.PhotoActivity;

/**
 * Kind 1: takes a picture into a new file of the app; once saved, the photo is prepared (rotated,
 * scaled, located) and shown for confirmation. A failure closes the progress dialog and is shown.
 */
public class PhotoActivityTask implements RemoteTask {
    public final int kind;
    public final PhotoActivity activity;

    public PhotoActivityTask(int kind, PhotoActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.outputFile = new File(activity.getExternalFilesDir(null), "photo_" + System.currentTimeMillis() + ".jpg");
        activity.imageCapture.takePicture(activity.outputFile, activity.executor, error -> {
            if (error == null) {
                StringUtils.runInBackground(new TypedAdapter(19, new PhotoActivityCallback(activity)), activity.logTag, "onImageSaved");
            } else {
                AppLog.error(activity.logTag, "takePhoto", error);
                activity.runOnUiThread(() -> {
                    activity.lifecycleHelper.dismissDialog();
                    AppUtils.showToast(R.string.photoFailed);
                });
            }
        });
    }
}

/*
 * Stores the photo in outputFile through the activity's bound service by one of two paths, then
 * releases the camera and closes the screen with or without a result.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import androidx.core.content.FileProvider;

import de.sellanix.Taris.BaseLibrary.Activity.PhotoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores the taken photo with the bound service (execute, run as a RemoteTask off the main
 * thread), then finishes the screen on the main thread (onDone).
 */
public final class PhotoActivityCallback implements ServiceAction, RemoteTask {
    public final PhotoActivity activity;

    public PhotoActivityCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() throws RemoteException {
        PhotoActivity activity = this.activity;
        // Without a bound service nothing is stored, but the screen is still closed below.
        if (activity.serviceBinder != null) {
            // An entryId of 0 sends the file's path as a message. Any other id attaches the file
            // to that job as a content URI from the package's ".fileprovider" authority, named
            // from the service's server time as yyyyMMdd_HHmmss, with type "jpg".
            if (activity.entryId == 0) {
                ((ILocationService) activity.serviceBinder).sendMessageFromFile(activity.outputFile.getAbsolutePath());
            } else {
                ((ILocationService) activity.serviceBinder).addFileToJob(activity.entryId, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileprovider", activity.outputFile),
                        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                                .format(new Date(((ILocationService) activity.serviceBinder).getServerTime())), "jpg");
            }
        }
        activity.runOnUiThread(this::onDone);
    }

    @Override
    public void onDone() {
        PhotoActivity activity = this.activity;
        activity.cameraProvider.unbindAll();

        // RESULT_OK is set only on the job path; the message path finishes without setting a
        // result.
        if (activity.entryId != 0) activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

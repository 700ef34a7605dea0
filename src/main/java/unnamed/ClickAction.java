package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import de.sellanix.Taris.DriverLibrary.Activity.SignActivity;
import de.sellanix.Taris.DriverLibrary.Component.DrawView;

/**
 * A button's click, by kind. Kind 4 is the signature screen's OK: the drawn signature is saved as
 * a PNG in the app's files, handed to the job as a file, and the screen closes (off the UI
 * thread).
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                SignActivity activity = (SignActivity) target;
                StringUtils.runInBackground(() -> saveSignature(activity), activity.logTag, "saveSignature");
                return;
            }
            default:
                throw new IllegalStateException("no click of kind " + kind);
        }
    }

    private static void saveSignature(SignActivity activity) throws android.os.RemoteException, java.io.IOException {
        DrawView drawView = activity.drawView;
        ILocationService service = (ILocationService) activity.serviceBinder;
        // Without a drawing or a bound service there is nothing to hand on.
        if (drawView != null && drawView.bitmap != null && service != null) {
            File file = new File(activity.getFilesDir(), "signature_" + activity.jobDetailId + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                drawView.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            service.addFileToJob(activity.jobDetailId, Uri.fromFile(file), file.getName(), "image/png");
        }
        activity.finish();
    }
}

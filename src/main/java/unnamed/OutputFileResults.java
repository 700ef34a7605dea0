package unnamed;

import android.net.Uri;

/**
 * Stand-in for the camera library's saved-picture result: where the
 * picture was written.
 */
public final class OutputFileResults {
    public final Uri savedUri;

    public OutputFileResults(Uri savedUri) {
        this.savedUri = savedUri;
    }
}

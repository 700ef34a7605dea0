package unnamed;

import android.net.Uri;

/**
 * Stand-in for the camera library's saved-picture result under its shortened name: where the
 * picture was written.
 */
public final class ch0 {
    public final Uri a;

    public ch0(Uri savedUri) {
        this.a = savedUri;
    }
}

package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Content a keyboard offers to a text field: where it is, what it is, and its read permission. */
public interface InputContentSource {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    void requestPermission();

    /** The platform's InputContentInfo behind it, or null where there is none. */
    Object getInputContentInfo();
}

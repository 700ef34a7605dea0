/*
 * Sets the MIME types of content that an editor accepts on its EditorInfo.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoUtil {

    public static void setContentMimeTypes(EditorInfo info, String[] mimeTypes) {
        info.contentMimeTypes = mimeTypes;
    }
}

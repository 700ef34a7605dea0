package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

/**
 * Content a keyboard offers (an image, a GIF): its content URI, description and optional link.
 * From API 25 on it is backed by the platform's InputContentInfo, through which read permission
 * is requested.
 */
public class ContentUriProvider implements InputContentSource {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final Object inputContentInfo;

    public ContentUriProvider(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.inputContentInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? new InputContentInfo(contentUri, description, linkUri) : null;
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public ClipDescription getDescription() {
        return description;
    }

    @Override
    public Uri getLinkUri() {
        return linkUri;
    }

    /** Asks for read access to the content; before API 25 there is nothing to ask. */
    @Override
    public void requestPermission() {
        if (inputContentInfo != null) {
            ((InputContentInfo) inputContentInfo).requestPermission();
        }
    }

    @Override
    public Object getInputContentInfo() {
        return inputContentInfo;
    }
}

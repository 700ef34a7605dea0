package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Read access to received content.
 */
public interface ContentInfoWrapper {
    ClipData getClip();

    int getFlags();

    ContentInfo getContentInfo();

    int getSource();
}

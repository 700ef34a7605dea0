package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.storage.StorageVolume;

/**
 * Builds the Storage Access Framework intent that lets the user pick a storage volume's tree.
 */
public final class StorageIntents {
    private StorageIntents() {
    }

    public static Intent createOpenTreeIntent(StorageVolume volume) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return volume.createOpenDocumentTreeIntent();
        }
        return volume.createAccessIntent(null);
    }
}

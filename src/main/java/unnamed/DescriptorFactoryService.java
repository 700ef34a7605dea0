package unnamed;

import android.os.IInterface;

/**
 * The renderer's factory of marker icons (transaction 6 turns a bitmap into a descriptor).
 */
public interface DescriptorFactoryService extends IInterface {
}

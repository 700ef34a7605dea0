/*
 * Wraps a surface output configuration whose implementation class depends on the running Android
 * version. Equality and hashing are delegated to that implementation, so two holders are equal
 * exactly when their implementations are.
 */
package unnamed;

import android.os.Build;
import android.view.Surface;

public final class SurfaceOutputHolder {
    public final OutputConfigBaseImpl impl;

    public SurfaceOutputHolder(OutputConfigApi24Impl impl) {
        this.impl = impl;
    }

    // Picks the output configuration implementation matching the running API level
    public SurfaceOutputHolder(int id, Surface surface) {
        int sdk = Build.VERSION.SDK_INT;
        // The checks run from the newest version down, so for example API 30 fails the TIRAMISU
        // test and gets the Api28 implementation; below N only the surface is kept and the id is
        // dropped.
        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            impl = new OutputConfigApi33Impl( id, surface);
        } else if (sdk >= Build.VERSION_CODES.P) {
            impl = new OutputConfigApi28Impl(id, surface);
        } else if (sdk >= Build.VERSION_CODES.O) {
            impl = new OutputConfigApi26Impl(id, surface);
        } else if (sdk >= Build.VERSION_CODES.N) {
            impl = new OutputConfigApi24Impl(id, surface);
        } else {
            impl = new OutputConfigBaseImpl(surface);
        }
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SurfaceOutputHolder)) {
            return false;
        }
        return impl.equals(((SurfaceOutputHolder) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}

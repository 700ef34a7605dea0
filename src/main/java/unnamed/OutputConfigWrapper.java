/*
 * Pairs a camera output configuration with a version, an enabled flag and an optional tag, with
 * equality and hash over all four.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.Objects;

public final class OutputConfigWrapper {
    public final OutputConfiguration outputConfig;
    public long version = 1L;
    public boolean enabled = false;

    public String tag = null;

    public OutputConfigWrapper(OutputConfiguration outputConfig) {
        this.outputConfig = outputConfig;
    }
    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;
        if(obj instanceof OutputConfigWrapper) {
            OutputConfigWrapper other = (OutputConfigWrapper) obj;
            equal =
                    Objects.equals(this.outputConfig, other.outputConfig) &&
                            this.enabled == other.enabled &&
                            this.version == other.version &&
                            Objects.equals(this.tag, other.tag);
        }
        return equal;
    }
    @Override
    public final int hashCode() {
        // outputConfig must be non-null here; each later field is folded in by multiplying by 31,
        // written (h << 5) - h, then XOR-ing.
        int hash = this.outputConfig.hashCode() ^ 31;
        hash = (this.enabled ? 1 : 0) ^ ((hash << 5) - hash);
        hash = (this.tag == null ? 0 : this.tag.hashCode()) ^ ((hash << 5) - hash);
        hash = (hash << 5) - hash;
        // The version's two halves are XOR-ed into 32 bits; changing the mutable fields of a
        // wrapper already used as a key moves its hash.
        return (int) (this.version ^ (this.version >>> 32)) ^ hash;
    }
}

/*
 * Immutable value describing an image by tag bundle, timestamp, rotation in degrees and
 * sensor-to-buffer matrix, with equals, hashCode and toString over all four fields. The
 * constructor rejects a null bundle or matrix, so the other methods use them without null checks,
 * and applyRotation passes only the rotation to a builder.
 */
package unnamed;

import android.graphics.Matrix;

public final class ImmutableImageInfo implements ImageInfo {
    public final TagBundle tagBundle;
    public final long timestamp;
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransformMatrix;

    public ImmutableImageInfo(TagBundle tagBundle, long timestamp, int rotationDegrees, Matrix sensorToBufferTransformMatrix) {
        if (tagBundle == null) {
            Checks.reportNull("Null tagBundle");
            // The throw null ends this path whatever reportNull does, so no instance is ever built
            // with a null bundle; the matrix check below works the same way.
            throw null;
        }
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
        if (sensorToBufferTransformMatrix == null) {
            Checks.reportNull("Null sensorToBufferTransformMatrix");
            throw null;
        }
        this.sensorToBufferTransformMatrix = sensorToBufferTransformMatrix;
    }

    @Override
    public final void applyRotation(ImageBuilder builder) {
        builder.setRotationDegrees(this.rotationDegrees);
    }

    @Override
    public final TagBundle getTagBundle() {
        return this.tagBundle;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof ImmutableImageInfo) {
            var other = (ImmutableImageInfo) object;

            // Matrix.equals compares matrix values, so separately built matrices with the same
            // entries still compare equal.
            if (this.tagBundle.equals(other.tagBundle) && this.timestamp == other.timestamp && this.rotationDegrees == other.rotationDegrees && this.sensorToBufferTransformMatrix.equals(other.sensorToBufferTransformMatrix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The long timestamp is folded to an int by XORing its high half into its low half, so
        // 0x100000002 becomes 3; each field is then XORed in and multiplied by 1000003 in turn.
        return (((this.tagBundle.hashCode() ^ 1000003) * 1000003 ^ (int) (this.timestamp >>> 32 ^ this.timestamp)) * 1000003 ^ this.rotationDegrees) * 1000003 ^ this.sensorToBufferTransformMatrix.hashCode();
    }

    @Override
    public final String toString() {
        return "ImmutableImageInfo{tagBundle=" + this.tagBundle + ", timestamp=" + this.timestamp + ", rotationDegrees=" + this.rotationDegrees + ", sensorToBufferTransformMatrix=" + this.sensorToBufferTransformMatrix + "}";
    }
}

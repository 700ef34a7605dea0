package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

public abstract class ImageRotationUtils {

    /**
     * Spans -1 to 1, so a rotation about the origin turns the image about its center.
     */
    public static final RectF unitRect = new RectF(-1, -1, 1, 1);
    /**
     * Returns a matrix that maps srcRect onto dstRect through the unit square,
     * rotating and optionally mirroring on the way.
     */
    public static Matrix getTransform(RectF srcRect, RectF dstRect, int rotationDegrees, boolean mirroring) {
        Matrix matrix = new Matrix();

        // Move source to origin.
        matrix.setRectToRect(srcRect, unitRect, Matrix.ScaleToFit.FILL);
        // Rotate around the origin.
        matrix.postRotate(rotationDegrees);
        // Mirror if necessary.
        if (mirroring) {
            // Mirroring happens after rotation, so it flips in the rotated frame. At 90 or 270
            // degrees, swapping the order gives a different result.
            matrix.postScale(-1f, 1f);
        }
        // Move to target position.
        Matrix transformationMatrix = new Matrix();
        transformationMatrix.setRectToRect(unitRect, dstRect, Matrix.ScaleToFit.FILL);
        matrix.postConcat(transformationMatrix);
        return matrix;
    }

    /**
     * Checks whether the crop rectangle differs from the full area of the given size.
     */
    public static boolean isCropped(Rect cropRect, Size size) {
        // Uncropped means the origin is 0,0 and the width and height equal the size.
        return cropRect.left != 0
                || cropRect.top != 0
                || cropRect.width() != size.getWidth()
                || cropRect.height() != size.getHeight();
    }

    /**
     * Checks if the number of rotation degrees represent a change in the X/Y axis.
     */
    public static boolean isQuarterTurn(int rotationDegrees) {
        // Only exact values are accepted. Any other value, including -90 or 360, reports an error
        // and returns false, so normalize first.
        switch (rotationDegrees) {
            case 0:
            case 180:
                return false;
            case 90:
            case 270:
                return true;
            default:
                Report.reportError(StringConcat.joinNumber(rotationDegrees, "Invalid rotation degrees: "));
                return false;
        }
    }

    /**
     * Swaps width and height of the size when the rotation is a quarter turn.
     */
    public static Size rotateSize(Size size, int rotation) {
        // Must be a multiple of 90 before normalizing.
        Curve25519Utils.checkArgument("Invalid rotation degrees: " + rotation, rotation % 90 == 0);
        if (isQuarterTurn(normalizeDegrees(rotation))) {
            return new Size(size.getHeight(), size.getWidth());
        } else {
            return size;
        }
    }

    public static int normalizeDegrees(int rotation) {
        // Maps any int to 0..359. For example, -450 % 360 = -90, plus 360 is 270, and 270 % 360 =
        // 270.
        return (rotation % 360 + 360) % 360;
    }

    public static Size sizeOf(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    /**
     * Checks whether the aspect ratio range of the first size overlaps that of the second one.
     * The second size always gets a tolerance of one pixel; the first one only when not exact.
     */
    public static boolean isAspectCompatible(Size first, boolean exact, Size second) {
        float firstUpper;
        float firstLower;
        if (exact) {
            firstUpper = (float) first.getWidth() / first.getHeight();
            firstLower = firstUpper;
        } else {
            // 640x480 gives the range 639/481 ≈ 1.328 to 641/479 ≈ 1.338. A height of 1 divides by
            // zero, which makes the upper bound Infinity.
            firstUpper = (first.getWidth() + 1f) / (first.getHeight() - 1f);
            firstLower = (first.getWidth() - 1f) / (first.getHeight() + 1f);
        }
        float secondUpper = (second.getWidth() + 1f) / (second.getHeight() - 1f);
        // The ranges overlap when each upper bound is at least the other range's lower bound.
        return firstUpper >= (second.getWidth() - 1f) / (second.getHeight() + 1f) && secondUpper >= firstLower;
    }
}

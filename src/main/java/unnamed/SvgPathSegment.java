package unnamed;

import android.graphics.Path;
import android.util.Log;

/**
 * One path command letter with its flat list of numbers. A command can repeat, so the list may
 * hold several groups of arguments.
 */
public final class SvgPathSegment {
    public char type;
    public final float[] points;

    public SvgPathSegment(SvgPathSegment other) {
        this.type = other.type;
        float[] sourcePoints = other.points;
        this.points = ByteTableOps.copyOf(sourcePoints, sourcePoints.length);
    }

    /**
     * Keeps the caller's array itself. Later writes to that array show up in this segment.
     */
    public SvgPathSegment(char type, float[] points) {
        this.type = type;
        this.points = points;
    }

    // Appends an elliptical arc from (x0, y0) to (x1, y1) as a series of cubic Bezier curves.
    public static void drawArc(Path path, float x0, float y0, float x1, float y1, float radiusX, float radiusY, float rotation, boolean largeArc, boolean sweep) {
        double theta = Math.toRadians(rotation);
        double cosTheta = Math.cos(theta);
        double sinTheta = Math.sin(theta);
        double startX = x0;
        double startY = y0;
        double rx = radiusX;
        // Both end points mapped into the unit-circle space of the ellipse
        double unitX0 = (startY * sinTheta + startX * cosTheta) / rx;
        double ry = radiusY;
        double unitY0 = (startY * cosTheta + -x0 * sinTheta) / ry;
        double targetY = y1;
        double unitX1 = (targetY * sinTheta + x1 * cosTheta) / rx;
        double unitY1 = (targetY * cosTheta + -x1 * sinTheta) / ry;
        double deltaX = unitX0 - unitX1;
        double deltaY = unitY0 - unitY1;
        double midX = (unitX0 + unitX1) / 2.0;
        double midY = (unitY0 + unitY1) / 2.0;
        double distanceSquared = deltaY * deltaY + deltaX * deltaX;
        // With both points equal there is no arc, and nothing is appended to the path.
        if (distanceSquared == 0.0) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // With d the distance between the mapped points, this is 1/d² - 1/4. It goes negative once
        // d > 2, because no unit circle reaches both points. For example, d² = 4 gives 0 and d² =
        // 16 gives -0.1875.
        double discriminant = 1.0 / distanceSquared - 0.25;
        if (discriminant < 0.0) {
            Log.w("PathParser", "Points are too far apart " + distanceSquared);
            // Scale the radii up so that the arc can reach both points
            float adjust = (float) (Math.sqrt(distanceSquared) / 1.99999);
            // Dividing by 1.99999 instead of 2 leaves the new distance just under 2, so the
            // retried call gets a small positive discriminant. For example, d = 4 gives adjust ≈
            // 2.00001, so both radii roughly double.
            drawArc(path, x0, y0, x1, y1, radiusX * adjust, adjust * radiusY, rotation, largeArc, sweep);
            return;
        }
        // scale × (deltaX, deltaY) has length sqrt(1 - d²/4). That is the distance from the
        // chord's midpoint to the circle's center, taken perpendicular to the chord.
        double scale = Math.sqrt(discriminant);
        double scaledDeltaX = scale * deltaX;
        double scaledDeltaY = scale * deltaY;
        double centerX;
        double centerY;
        // Two circles pass through both points. Equal flags pick the center on one side of the
        // chord, and differing flags pick the other.
        if (largeArc == sweep) {
            centerX = midX - scaledDeltaY;
            centerY = midY + scaledDeltaX;
        } else {
            centerX = midX + scaledDeltaY;
            centerY = midY - scaledDeltaX;
        }
        double startAngle = Math.atan2(unitY0 - centerY, unitX0 - centerX);
        double sweepAngle = Math.atan2(unitY1 - centerY, unitX1 - centerX) - startAngle;
        // sweep = true needs a non-negative angle and false needs a negative one. A mismatch is
        // fixed by going the other way round. For example, -π/2 becomes 3π/2.
        if (sweep != sweepAngle >= 0.0) {
            if (sweepAngle > 0.0) {
                sweepAngle -= 6.283185307179586;
            } else {
                sweepAngle += 6.283185307179586;
            }
        }
        // Takes the center back to path space: scale by the radii, then rotate by +theta.
        double scaledCenterX = centerX * rx;
        double scaledCenterY = centerY * ry;
        double ellipseCenterX = scaledCenterX * cosTheta - scaledCenterY * sinTheta;
        double ellipseCenterY = scaledCenterY * cosTheta + scaledCenterX * sinTheta;
        // Each cubic covers at most π/4. For example, a sweep of 3π/2 gives 6 pieces. A zero sweep
        // gives 0 pieces, and nothing is drawn.
        int segmentCount = (int) Math.ceil(Math.abs(sweepAngle * 4.0 / 3.141592653589793));
        double cosRotation = Math.cos(theta);
        double sinRotation = Math.sin(theta);
        double cosStart = Math.cos(startAngle);
        double sinStart = Math.sin(startAngle);
        double negativeRadiusX = -rx;
        double negativeRadiusXCos = negativeRadiusX * cosRotation;
        double radiusYSin = ry * sinRotation;
        // Derivative of the ellipse point with respect to the angle, at the start. It sets the
        // direction of the first control point.
        double derivativeX = negativeRadiusXCos * sinStart - radiusYSin * cosStart;
        double negativeRadiusXSin = negativeRadiusX * sinRotation;
        double radiusYCos = ry * cosRotation;
        double derivativeY = cosStart * radiusYCos + sinStart * negativeRadiusXSin;
        double anglePerSegment = sweepAngle / segmentCount;
        int segment = 0;
        while (segment < segmentCount) {
            double endAngle = startAngle + anglePerSegment;
            double sinEnd = Math.sin(endAngle);
            double cosEnd = Math.cos(endAngle);
            double endX = rx * cosRotation * cosEnd + ellipseCenterX - radiusYSin * sinEnd;
            double endY = radiusYCos * sinEnd + (rx * sinRotation * cosEnd + ellipseCenterY);
            double endDerivativeX = negativeRadiusXCos * sinEnd - radiusYSin * cosEnd;
            double endDerivativeY = cosEnd * radiusYCos + sinEnd * negativeRadiusXSin;
            double angleDelta = endAngle - startAngle;
            double tan = Math.tan(angleDelta / 2.0);
            double sinDelta = Math.sin(angleDelta);
            // Control points sit alpha times the tangent in from each end. For a π/2 piece, tan =
            // 1, so alpha = (√7 - 1)/3 ≈ 0.549.
            double alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * sinDelta / 3.0;
            // Zero-length relative line; it leaves the current point where it was.
            path.rLineTo(0.0f, 0.0f);
            path.cubicTo((float) (derivativeX * alpha + startX), (float) (derivativeY * alpha + startY), (float) (endX - alpha * endDerivativeX), (float) (endY - alpha * endDerivativeY), (float) endX, (float) endY);
            segment++;
            // This piece's end point and end tangent become the start of the next piece.
            startX = endX;
            startY = endY;
            startAngle = endAngle;
            derivativeY = endDerivativeY;
            derivativeX = endDerivativeX;
        }
    }

    /**
     * Replays the segments into the path in order. The current point, control point and subpath
     * start carry over from one segment to the next.
     */
    public static void appendToPath(SvgPathSegment[] segments, Path path) {
        // Current point, last control point and start of the current subpath
        float[] state = new float[6];
        // Starting as 'm' means a leading S, s, T or t has nothing to reflect.
        char previousType = 'm';
        for (SvgPathSegment segment : segments) {
            char type = segment.type;
            float[] points = segment.points;
            float currentX = state[0];
            float currentY = state[1];
            float controlX = state[2];
            float controlY = state[3];
            float startX = state[4];
            float startY = state[5];
            int step;
            // step is how many numbers one repetition of the command uses. Unknown letters advance
            // by 2 and draw nothing.
            switch (type) {
                case 'A':
                case 'a':
                    step = 7;
                    break;
                case 'C':
                case 'c':
                    step = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    step = 1;
                    break;
                case 'L':
                case 'M':
                case 'T':
                case 'l':
                case 'm':
                case 't':
                    step = 2;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    step = 4;
                    break;
                case 'Z':
                case 'z':
                    // After closing, the current point and control point return to the subpath
                    // start. Relative commands that follow then measure from there.
                    path.close();
                    path.moveTo(startX, startY);
                    step = 2;
                    currentX = startX;
                    controlX = currentX;
                    currentY = startY;
                    controlY = currentY;
                    break;
                default:
                    step = 2;
                    break;
            }
            int index = 0;
            // The list length must be a multiple of step. A leftover partial group reads past the
            // end of the array and throws.
            while (index < points.length) {
                switch (type) {
                    case 'A': {
                        int endXIndex = index + 5;
                        float endX = points[endXIndex];
                        int endYIndex = index + 6;
                        float endY = points[endYIndex];
                        float radiusX = points[index];
                        float radiusY = points[index + 1];
                        float rotation = points[index + 2];
                        boolean largeArc = points[index + 3] != 0.0f;
                        boolean sweep = points[index + 4] != 0.0f;
                        drawArc(path, currentX, currentY, endX, endY, radiusX, radiusY, rotation, largeArc, sweep);
                        float newX = points[endXIndex];
                        float newY = points[endYIndex];
                        controlX = newX;
                        currentY = newY;
                        controlY = currentY;
                        currentX = newX;
                        break;
                    }
                    case 'C': {
                        float x1 = points[index];
                        float y1 = points[index + 1];
                        int x2Index = index + 2;
                        float x2 = points[x2Index];
                        int y2Index = index + 3;
                        float y2 = points[y2Index];
                        int endXIndex = index + 4;
                        float endX = points[endXIndex];
                        int endYIndex = index + 5;
                        float endY = points[endYIndex];
                        path.cubicTo(x1, y1, x2, y2, endX, endY);
                        currentX = points[endXIndex];
                        currentY = points[endYIndex];
                        // The second control point is kept so that a following S or s can reflect
                        // it.
                        controlX = points[x2Index];
                        controlY = points[y2Index];
                        break;
                    }
                    case 'H':
                        path.lineTo(points[index], currentY);
                        currentX = points[index];
                        break;
                    case 'L': {
                        int yIndex = index + 1;
                        path.lineTo(points[index], points[yIndex]);
                        currentX = points[index];
                        currentY = points[yIndex];
                        break;
                    }
                    case 'M': {
                        float x = points[index];
                        float y = points[index + 1];
                        // Only the first pair moves and sets the subpath start. Later pairs in the
                        // same command draw lines.
                        if (index > 0) {
                            path.lineTo(x, y);
                        } else {
                            path.moveTo(x, y);
                            startX = x;
                            startY = y;
                        }
                        currentX = x;
                        currentY = y;
                        break;
                    }
                    case 'Q': {
                        float x1 = points[index];
                        int y1Index = index + 1;
                        float y1 = points[y1Index];
                        int endXIndex = index + 2;
                        float endX = points[endXIndex];
                        int endYIndex = index + 3;
                        float endY = points[endYIndex];
                        path.quadTo(x1, y1, endX, endY);
                        controlX = points[index];
                        controlY = points[y1Index];
                        currentX = points[endXIndex];
                        currentY = points[endYIndex];
                        break;
                    }
                    case 'S': {
                        // Reflect the previous control point when following a cubic curve
                        if (previousType == 'c' || previousType == 's' || previousType == 'C' || previousType == 'S') {
                            // The reflected point is the first control point. For example, current
                            // (10,10) with control (6,8) gives (14,12). Without a cubic before it,
                            // the current point itself is used.
                            currentX = currentX * 2.0f - controlX;
                            currentY = currentY * 2.0f - controlY;
                        }
                        float x2 = points[index];
                        int y2Index = index + 1;
                        float y2 = points[y2Index];
                        int endXIndex = index + 2;
                        float endX = points[endXIndex];
                        int endYIndex = index + 3;
                        float endY = points[endYIndex];
                        path.cubicTo(currentX, currentY, x2, y2, endX, endY);
                        controlX = points[index];
                        controlY = points[y2Index];
                        currentX = points[endXIndex];
                        currentY = points[endYIndex];
                        break;
                    }
                    case 'T': {
                        // Reflect the previous control point when following a quadratic curve
                        if (previousType == 'q' || previousType == 't' || previousType == 'Q' || previousType == 'T') {
                            currentX = currentX * 2.0f - controlX;
                            currentY = currentY * 2.0f - controlY;
                        }
                        float endX = points[index];
                        int endYIndex = index + 1;
                        path.quadTo(currentX, currentY, endX, points[endYIndex]);
                        // T keeps the reflected point as its control, so a chain of T commands
                        // keeps reflecting.
                        controlX = currentX;
                        controlY = currentY;
                        currentX = points[index];
                        currentY = points[endYIndex];
                        break;
                    }
                    case 'V':
                        path.lineTo(currentX, points[index]);
                        currentY = points[index];
                        break;
                    case 'a': {
                        int endXIndex = index + 5;
                        float endX = points[endXIndex] + currentX;
                        int endYIndex = index + 6;
                        float endY = points[endYIndex] + currentY;
                        float radiusX = points[index];
                        float radiusY = points[index + 1];
                        float rotation = points[index + 2];
                        boolean largeArc = points[index + 3] != 0.0f;
                        boolean sweep = points[index + 4] != 0.0f;
                        drawArc(path, currentX, currentY, endX, endY, radiusX, radiusY, rotation, largeArc, sweep);
                        currentX += points[endXIndex];
                        currentY += points[endYIndex];
                        controlX = currentX;
                        controlY = currentY;
                        break;
                    }
                    case 'c': {
                        float dx1 = points[index];
                        float dy1 = points[index + 1];
                        int dx2Index = index + 2;
                        float dx2 = points[dx2Index];
                        int dy2Index = index + 3;
                        float dy2 = points[dy2Index];
                        int dxIndex = index + 4;
                        float dx = points[dxIndex];
                        int dyIndex = index + 5;
                        float dy = points[dyIndex];
                        path.rCubicTo(dx1, dy1, dx2, dy2, dx, dy);
                        // Relative controls become absolute by adding the current point. This has
                        // to happen before the current point advances.
                        controlX = points[dx2Index] + currentX;
                        controlY = points[dy2Index] + currentY;
                        currentX += points[dxIndex];
                        currentY += points[dyIndex];
                        break;
                    }
                    case 'h':
                        path.rLineTo(points[index], 0.0f);
                        currentX += points[index];
                        break;
                    case 'l': {
                        int dyIndex = index + 1;
                        path.rLineTo(points[index], points[dyIndex]);
                        currentX += points[index];
                        currentY += points[dyIndex];
                        break;
                    }
                    case 'm': {
                        float dx = points[index];
                        currentX += dx;
                        float dy = points[index + 1];
                        currentY += dy;
                        // The first pair is a relative move that sets the absolute subpath start.
                        // Later pairs are relative lines.
                        if (index <= 0) {
                            path.rMoveTo(dx, dy);
                            startX = currentX;
                            startY = currentY;
                        } else {
                            path.rLineTo(dx, dy);
                        }
                        break;
                    }
                    case 'q': {
                        float dx1 = points[index];
                        int dy1Index = index + 1;
                        float dy1 = points[dy1Index];
                        int dxIndex = index + 2;
                        float dx = points[dxIndex];
                        int dyIndex = index + 3;
                        float dy = points[dyIndex];
                        path.rQuadTo(dx1, dy1, dx, dy);
                        controlX = points[index] + currentX;
                        controlY = points[dy1Index] + currentY;
                        currentX += points[dxIndex];
                        currentY += points[dyIndex];
                        break;
                    }
                    case 's': {
                        float reflectX;
                        float reflectY;
                        // Reflection as an offset from the current point. With no cubic before, it
                        // is (0,0), so the first control equals the current point.
                        if (previousType != 'c' && previousType != 's' && previousType != 'C' && previousType != 'S') {
                            reflectX = 0.0f;
                            reflectY = 0.0f;
                        } else {
                            reflectY = currentY - controlY;
                            reflectX = currentX - controlX;
                        }
                        float dx2 = points[index];
                        int dy2Index = index + 1;
                        float dy2 = points[dy2Index];
                        int dxIndex = index + 2;
                        float dx = points[dxIndex];
                        int dyIndex = index + 3;
                        float dy = points[dyIndex];
                        path.rCubicTo(reflectX, reflectY, dx2, dy2, dx, dy);
                        controlX = points[index] + currentX;
                        controlY = points[dy2Index] + currentY;
                        currentX += points[dxIndex];
                        currentY += points[dyIndex];
                        break;
                    }
                    case 't': {
                        float reflectX;
                        float reflectY;
                        if (previousType != 'q' && previousType != 't' && previousType != 'Q' && previousType != 'T') {
                            reflectY = 0.0f;
                            reflectX = 0.0f;
                        } else {
                            reflectX = currentX - controlX;
                            reflectY = currentY - controlY;
                        }
                        float dx = points[index];
                        int dyIndex = index + 1;
                        path.rQuadTo(reflectX, reflectY, dx, points[dyIndex]);
                        // Both control coordinates are taken from the current point before it
                        // advances, which is why newX is computed first.
                        controlY = reflectY + currentY;
                        float newX = currentX + points[index];
                        currentY += points[dyIndex];
                        controlX = reflectX + currentX;
                        currentX = newX;
                        break;
                    }
                    case 'v':
                        path.rLineTo(0.0f, points[index]);
                        currentY += points[index];
                        break;
                    default:
                        break;
                }
                index += step;
                // Updated per repetition, so the second group of a repeated S or T reflects the
                // first group.
                previousType = type;
            }
            // Written back so the next segment continues from this point.
            state[0] = currentX;
            state[1] = currentY;
            state[2] = controlX;
            state[3] = controlY;
            state[4] = startX;
            state[5] = startY;
            // Set even when points is empty. After Z, previousType is 'z', and a following S or T
            // does not reflect.
            previousType = segment.type;
        }
    }
}

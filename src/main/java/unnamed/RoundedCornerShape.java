/*
 * Corner treatment that adds a quarter-circle arc and a matching shadow arc to a path. The radius
 * is the interpolation times the given size.
 */
package unnamed;

public final class RoundedCornerShape extends unnamed.BaseComponent {

    @Override
    public final void addCorner(unnamed.Path2 shapePath, float angle, float interpolation) {

        // An angle of 16 with interpolation 0.5 gives a radius of 8.
        float cornerSize = interpolation * angle;
        shapePath.reset(cornerSize, 180.0F, 90.0F);
        float shadowSize = cornerSize * 2.0F;
        // The arc's bounding square runs from 0 to twice the radius, and the arc sweeps 90 degrees
        // starting at 180, from the left edge to the top.
        ArcShapePath arc = new ArcShapePath(0.0F, 0.0F, shadowSize, shadowSize);
        arc.startAngle = 180.0F;
        arc.sweepAngle = 90.0F;
        shapePath.operations.add(arc);
        ShadowArcDrawable shadow = new ShadowArcDrawable(arc);
        shapePath.turnShadow(180.0F);
        shapePath.shadowOperations.add(shadow);
        shapePath.shadowAngle = 270.0F;

        // Both the center and the half-size of the square equal the radius. A radius of 8 gives 8
        // for each, so the end point at 270 degrees is about (8, 0).
        float center = (0.0F + shadowSize) * 0.5F;
        float range = (shadowSize - 0.0F) / 2.0F;

        // End point of the arc at 270 degrees
        shapePath.endX = (float) Math.cos(Math.toRadians(270.0)) * range + center;
        shapePath.endY = range * (float) Math.sin(Math.toRadians(270.0)) + center;
    }

    public RoundedCornerShape() {
        super(0);
    }
}

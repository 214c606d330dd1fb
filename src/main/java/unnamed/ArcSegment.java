/*
 * Describes one path segment that passes 1 to the base constructor, then adds an arc and a line
 * whose end point comes from the offset angle and the scaled radius.
 */
package unnamed;

public class ArcSegment extends ArcBase {

    public ArcSegment() {
        super(1);
    }

    @Override
    public void buildPath(PathBuilder pathBuilder, float offsetAngle, float startScale, float radii) {
        pathBuilder.addArc(0, radii * startScale, 180f, 180 - offsetAngle);
        // With offsetAngle 30 and a scaled radius of 10, the end point is (sin 30°·10, sin 60°·10)
        // = (5, about 8.66).
        pathBuilder.lineTo(
                (float) (Math.sin(Math.toRadians(offsetAngle)) * radii * startScale),
                (float) (Math.sin(Math.toRadians(90f - offsetAngle)) * radii * startScale)
        );
    }
}

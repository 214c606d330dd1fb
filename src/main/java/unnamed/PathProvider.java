/*
 * Abstract source of Path objects shaped by two control points; each subclass decides the curve.
 */
package unnamed;

import android.graphics.Path;

public abstract class PathProvider {

    public abstract Path createPath(float controlX1, float controlY1, float controlX2, float controlY2);

}

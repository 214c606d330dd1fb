/*
 * Builds an ObjectAnimator that moves a PointF property along a Path, with no type converter, so
 * each point on the path is set on the property directly.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

public class PathAnimatorUtils {
    public static <T> ObjectAnimator ofPath(T target, Property<T, PointF> property, Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}

/*
 * A Resources subclass whose constructor passes null to its superclass; it can be created only by
 * subclasses or from this package.
 */
package unnamed;

import android.content.res.Resources;

public class EmptyResources extends Resources {
    protected EmptyResources() {
        super(null);
    }
}

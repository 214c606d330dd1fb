/*
 * Static holder: instance is always null, and growths is a single mutable list shared by all
 * callers.
 */
package unnamed;

import com.netease.boo.model.Growth;

import java.util.ArrayList;
import java.util.List;

public final class GrowthHolder {
    public static final GrowthHolder instance = null;
    public static final List<Growth> growths = new ArrayList<>();
}

/*
 * Holds no fields. Its constructor only allocates a SparseIntArray and a HashMap.
 */
package unnamed;

import android.util.SparseIntArray;

import java.util.HashMap;

public class SparseIntCacheHolder {
    public SparseIntCacheHolder() {
        new SparseIntArray();
        new HashMap<>();
    }
}

/*
 * Supplies a new, empty TreeMap on each get, so callers never share one map.
 */
package unnamed;

import java.util.TreeMap;

public class TreeMapSupplier implements Supplier<Object> {
	public TreeMapSupplier(SupplierFactory factory) {}

	@Override
	public Object get() {
		return new TreeMap();
	}
}

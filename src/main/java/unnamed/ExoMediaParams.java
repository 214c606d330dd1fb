/*
 * Collects parameter values by key alongside a list of keys marked as removed. withLength records
 * a length and clears its removal mark.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExoMediaParams {

    public final Map<String, Object> values = new HashMap<>();

    public final List<String> removedKeys = new ArrayList<>();

    public static ExoMediaParams withLength(ExoMediaParams params, long len) {
        params.values.put("exo_len", len);
        // List.remove(Object) drops only the first matching entry.
        params.removedKeys.remove("exo_len");
        return params;
    }
}

/*
 * Contract exposing an id, an enabled flag and a parameter map.
 */
package unnamed;

import java.util.Map;

public interface ReportData {

    String getId();

    boolean isEnabled();

    Map<String, Object> getParams();
}

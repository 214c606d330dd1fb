/*
 * Loads CodecInfo entries for a path and reports failure through LoadException.
 */
package unnamed;

import java.util.List;

public interface MediaLoader {
    int VERSION = 0;

    List<CodecInfo> loadItems(String path, boolean enableScan, boolean checkImage) throws CodecLookup.LoadException;
}

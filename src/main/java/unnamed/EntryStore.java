/*
 * Gets and stores StoreItem lists per HttpUrl. DEFAULT is an EmptyCookieJar.
 */
package unnamed;

import java.util.List;

public interface EntryStore {



    List<StoreItem> getEntries(HttpUrl url);

    void putEntries(HttpUrl url, List<StoreItem> codedStreamResult);

    EntryStore DEFAULT = new EmptyCookieJar();

}

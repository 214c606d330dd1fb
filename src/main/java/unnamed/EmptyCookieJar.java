/*
 * Implements the entry store as one that keeps nothing: lookups for any URL return an empty list,
 * and entries passed in are dropped.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyCookieJar  implements EntryStore {
   @Override
   public List<StoreItem> getEntries(HttpUrl url) {
      Intrinsics.checkNotNullParameter(url, "url");
      return CollectionsKt.emptyList();
   }

   @Override
   public void putEntries(HttpUrl url, List<StoreItem> cookies) {
   }
}

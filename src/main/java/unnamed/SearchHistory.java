/*
 * Process-wide search history, kept most recent first and mirrored to app preferences. The static
 * initializer loads any saved list once, when the class is first used. addToHistory moves or
 * inserts a term at the front and then persists. persistHistory saves at most the first 20
 * entries, while the in-memory list keeps every entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SearchHistory {

    public static final SearchHistory instance = null;
    public static final List<String> history = new ArrayList<>();

    static {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        Objects.requireNonNull(appPreferences);
        List saved = appPreferences.getSearchHistoryCache();
        if(saved != null) {
            history.addAll(saved);
        }
    }

    public static final void addToHistory(String history) {
        Intrinsics.checkNotNullParameter(history, "history");
        List entries = SearchHistory.history;
        boolean found;
        // Linear scan for an equal entry. remove then drops its first occurrence, so this method
        // never adds a duplicate.
        if(entries.isEmpty()) {
            found = false;
        } else {
            Iterator iterator = (SearchHistory.history).iterator();

            do {
                if(!iterator.hasNext()) {
                    found = false;
                    break;
                }

                String element = (String)iterator.next();
                found = Intrinsics.areEqual(element, history);
            } while(!found);
        }

        // Example: [b, a, c] plus a gives [a, b, c], while [b, c] plus a gives [a, b, c] too.
        if(found) {
            (SearchHistory.history).remove(history);
        }

        (SearchHistory.history).add(0, history);
        persistHistory();
    }

    public static final void persistHistory() {
        List entries = history;
        int count = Math.min(20, (SearchHistory.history).size());
        // The sublist is copied before saving, so the saved list does not share storage with the
        // live list.
        List snapshot = CollectionsKt.toList(entries.subList(0, count));
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        Objects.requireNonNull(appPreferences);
        appPreferences.setSearchHistoryCache(snapshot);
    }
}

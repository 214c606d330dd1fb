/*
 * Runs search-suggestion queries for a SuggestionsAdapter through the Filter framework:
 * performFiltering fetches a cursor on the filter thread and publishResults swaps it into the
 * adapter. The owner is cast to both SuggestionsAdapter and CursorAdapter, so it must be both.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

import java.util.Objects;

public class CursorFilter extends Filter {

    public interface Owner {
    }

    public Owner owner;

    public CursorFilter(Owner owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence convertResultToString(Object value) {
        return ((SuggestionsAdapter) owner).convertToString((Cursor) value);
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        SuggestionsAdapter adapter = (SuggestionsAdapter) owner;
        Objects.requireNonNull(adapter);
        // A null constraint is queried as the empty string.
        String query = constraint == null ? "" : constraint.toString();
        Cursor cursor;
        // Suggestions are only queried while both the search view and its window are visible;
        // otherwise the result is empty. The limit of 50 caps the rows requested.
        if (adapter.mSearchView.getVisibility() == View.VISIBLE
                && adapter.mSearchView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = adapter.getSearchManagerSuggestions(adapter.mSearchable, query, 50);
                if (cursor != null) {
                    // Forces the query to run here, on the filter thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // A failing suggestions query is logged and treated as no results, so the filter
                // thread does not crash.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        } else {
            cursor = null;
        }
        Filter.FilterResults results = new Filter.FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        Cursor oldCursor = ((CursorAdapter) owner).mCursor;
        // A null result leaves the old cursor in place, and the same cursor is not passed again,
        // since changeCursor closes the cursor it replaces.
        if (results.values != null && results.values != oldCursor) {
            ((SuggestionsAdapter) owner).changeCursor((Cursor) results.values);
        }
    }

}

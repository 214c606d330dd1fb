/*
 * Adapts an Android SQLiteDatabase to SupportDatabase. Queries are run as raw SQL, and each
 * SupportQuery binds its own arguments to the compiled statement.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.io.IOException;

public class SQLiteDatabaseWrapper implements SupportDatabase {
    public final SQLiteDatabase delegate;
    /**
     * Passed as selectionArgs on every query. The real argument values come from bindTo instead.
     */
    public static final String[] emptyArgs = new String[0];

    public String getPath() {
        return delegate.getPath();
    }

    public SQLiteDatabaseWrapper(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    /**
     * Wraps plain SQL in a StringQuery so it takes the same path as query.
     */
    public Cursor queryString(String query) {
        return query(new StringQuery(query));
    }

    public Cursor query(final SupportQuery supportQuery) {
        return delegate.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                                    String editTable, SQLiteQuery query) {
                // The factory receives the compiled SQLiteQuery before any rows are read, which is
                // the point where the query's values can be bound.
                supportQuery.bindTo(new SqliteProgramWrapper(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, supportQuery.getSql(), emptyArgs, null);
    }
}

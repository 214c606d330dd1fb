/*
 * Keeps one install id string in a SQLite table named config that holds key/value rows. The
 * database opens lazily through WritableDbProvider on first access. The schema statements declare
 * the table with a unique index on key. getInstallId reads the row for the install_id key.
 * setInstallId overwrites that row through replace, or deletes it when given null. Both accessors
 * null-check the stored property reference and the key before they touch the database.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class InstallIdStore {
    public static final KProperty[] properties;
    public static final InstallIdStore INSTANCE = new InstallIdStore();
    /**
     * Evaluated on the first getDatabase call, which fetches the writable database from the shared
     * CacheDatabaseHelper.
     */
    public static final Lazy databaseLazy;
    public static final String[] valueColumns;
    public static final List<String> schemaStatements;
    public static final Key installIdKey;

    public static final class Key {
        public final String name;

        public Key(String str) {
            this.name = str;
        }
    }

    static {
        KProperty[] kPropertyArr = new KProperty[1];
        MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl(InstallIdStore.class, "installId", "getInstallId()Ljava/lang/String;", 0);
        Objects.requireNonNull(Reflection.factory);
        kPropertyArr[0] = reference;
        properties = kPropertyArr;
        databaseLazy = LazyKt.lazy(WritableDbProvider.INSTANCE);
        valueColumns = new String[]{"value"};
        // The unique index on key lets replace overwrite an existing install_id row instead of
        // adding a second one.
        schemaStatements = GeneralUtils.listOf("\n        CREATE TABLE IF NOT EXISTS config (\n            `id` INTEGER PRIMARY KEY AUTOINCREMENT,\n            `key` TEXT NOT NULL,\n            `value` TEXT NOT NULL\n        );\n        ", "\n        CREATE UNIQUE INDEX IF NOT EXISTS key ON config (key);\n        ");
        installIdKey = new Key("install_id");
    }

    public final SQLiteDatabase getDatabase() {
        Object value = databaseLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-db>(...)");
        return (SQLiteDatabase) value;
    }

    /**
     * Returns the value column of the first row whose key matches, or null when none does. The
     * cursor is closed on the normal path and when reading throws, and in that case the exception
     * is rethrown after closing.
     */
    public final String readValue(String str) {
        Cursor query = getDatabase().query("config", valueColumns, "key = ?", new String[]{str}, (String) null, (String) null, (String) null);
        String string = null;
        try {
            int columnIndex = query.getColumnIndex("value");
            if (query.moveToNext()) {
                string = query.getString(columnIndex);
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(query, th);
            throw th;
        }
        CloseableKt.closeFinally(query, (Throwable) null);
        return string;
    }

    public final String getInstallId() {
        Key key = installIdKey;
        KProperty kProperty = properties[0];
        Objects.requireNonNull(key);
        Intrinsics.checkNotNullParameter(this, "thisRef");
        Intrinsics.checkNotNullParameter(kProperty, "property");
        // Null means no install id has been stored yet.
        return readValue(key.name);
    }

    public final void setInstallId(String str) {
        Key key = installIdKey;
        KProperty kProperty = properties[0];
        Objects.requireNonNull(key);
        Intrinsics.checkNotNullParameter(this, "thisRef");
        Intrinsics.checkNotNullParameter(kProperty, "property");
        String name = key.name;
        // A null value removes the stored entry.
        if (str == null) {
            getDatabase().delete("config", "key = ?", new String[]{name});
        } else {
            // replace is an insert-or-replace, so with the unique key index this updates an
            // existing row in place of adding one.
            getDatabase().replace("config", (String) null, ErrorFormatter.toContentValues(new Pair("key", name), new Pair("value", str)));
        }
    }
}

/*
 * Keeps string settings in an SQLite table named config, with one row per unique key, and exposes
 * the install id as a read/write property over that table. The database is held in a lazy value,
 * so the first getInstallId or setInstallId call obtains it through DatabaseInitializer. A read
 * returns the first matching value or null. A write with a value upserts the row, and a write with
 * null deletes it.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Objects;
import kotlin.Lazy;
import kotlin.reflect.KProperty;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigStore {
    public static final ConfigStore INSTANCE = new ConfigStore();
    /**
     * Holds DatabaseInitializer until getDatabase first asks for the value, which is the writable
     * database.
     */
    public static final Lazy database$delegate = LazyUtils.lazy(DatabaseInitializer.INSTANCE);
    public static final KProperty[] PROPERTIES;
    public static final String[] projection = {"value"};
    /**
     * DDL for the config table. The unique index on key is what makes the replace in setInstallId
     * overwrite an existing row instead of adding a second row for the same key.
     */
    public static final List<String> createStatements = CollectionsKt.listOf(new String[]{"\n        CREATE TABLE IF NOT EXISTS config (\n            `id` INTEGER PRIMARY KEY AUTOINCREMENT,\n            `key` TEXT NOT NULL,\n            `value` TEXT NOT NULL\n        );\n        ", "\n        CREATE UNIQUE INDEX IF NOT EXISTS key ON config (key);\n        "});
    public static final ConfigKey installIdKey = new ConfigKey("install_id");

    static {
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl installIdProperty = new PropertyReference1Impl(ReflectionHelper.getOrCreateKotlinClass(ConfigStore.class), "installId", "getInstallId()Ljava/lang/String;");
        Objects.requireNonNull(ReflectionHelper.reflectionFactory);
        properties[1] = installIdProperty;
        PROPERTIES = properties;
    }

    public static final class ConfigKey {
        public final String key;

        public ConfigKey(String value) {
            this.key = value;
        }
    }

    public SQLiteDatabase getDatabase() {
        Object value = ((SynchronizedLazyImpl) database$delegate).getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-db>(...)");
        return (SQLiteDatabase) value;
    }

    /**
     * Queries only the value column for the install_id key. Only the first row is read, and the
     * method returns null when no row exists.
     */
    public String getInstallId() {
        ConfigKey configKey = installIdKey;
        KProperty property = PROPERTIES[1];
        Objects.requireNonNull(configKey);
        Intrinsics.checkNotNullParameter(this, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        String key = configKey.key;
        final Cursor query = this.getDatabase().query("config", projection, "key = ?", new String[]{key}, null, null, null);
        String string = null;
        try {
            int colNameIndex = query.getColumnIndex("value");
            if (query.moveToNext()) {
                string = query.getString(colNameIndex);
            }
        } catch (Throwable t) {
            // If reading fails, the cursor is closed with the throwable passed along, and the
            // original error then propagates to the caller.
            try {
                throw t;
            } finally {
                CloseableKt.closeFinally(query, t);
            }
        }
        CloseableKt.closeFinally(query, null);
        return string;
    }

    public void setInstallId(String value) {
        ConfigKey configKey = installIdKey;
        KProperty property = PROPERTIES[1];
        Objects.requireNonNull(configKey);
        Intrinsics.checkNotNullParameter(this, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        String key = configKey.key;
        // A null value removes the row, so a later getInstallId returns null.
        if (value == null) {
            this.getDatabase().delete("config", "key = ?", new String[]{key});
            return;
        }
        // replace inserts a row or, when it clashes with the unique key index, swaps out the
        // existing row. For example, setting "abc" and then "def" leaves one row holding "def".
        this.getDatabase().replace("config", null, CollectionsKt.contentValuesOf(new Pair[]{new Pair("key", key), new Pair("value", value)}));
    }
}

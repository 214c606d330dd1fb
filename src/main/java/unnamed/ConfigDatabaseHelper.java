/*
 * Opens the SQLite database named "config" at schema version 1 and creates its key/value table on
 * first creation; upgrade and downgrade only check their argument and leave the schema as it is.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigDatabaseHelper extends SQLiteOpenHelper {

    public ConfigDatabaseHelper(Context context) {
        // A null cursor factory selects the default one.
        super(context, "config", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // The UNIQUE constraint on key makes a second plain insert of the same key fail.
        db.execSQL("CREATE TABLE config (key TEXT UNIQUE,value TEXT)");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
    }
}

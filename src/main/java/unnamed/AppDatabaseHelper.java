/*
 * Opens the app's SQLite database (file name "database", schema version 8) and creates or migrates
 * its tables. One shared helper is built lazily through DatabaseHelperFactory, and each helper
 * lazily fetches its table-creation statements from SchemaStatementsProvider. createTables runs
 * those statement groups in order, both on first creation and when upgrading from below version 3.
 * onUpgrade then applies one step for each older version, and each step is guarded by the version
 * reached so far.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.boo.db.tables.UploadDAO;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Built by DatabaseHelperFactory on the first getValue call, so AppContextHolder.appContext
     * must already be set at that point.
     */
    public static final Lazy<AppDatabaseHelper> sharedInstance = LazyKt.lazy(DatabaseHelperFactory.INSTANCE);
	/**
	 * Resolved on the first createTables call; it yields a list of statement lists, not a flat
	 * list of statements.
	 */
	public final Lazy schemaStatements;
	public static final AppDatabaseHelper INSTANCE = null;

    public AppDatabaseHelper(Context context) {
        super(context, "database", null, 8);
        this.schemaStatements = LazyKt.lazy(SchemaStatementsProvider.INSTANCE);
    }

    public final void createTables(SQLiteDatabase db) {
		// Groups run in list order: upload tables first, then local album tables, as
		// SchemaStatementsProvider arranges them.
		Iterator iterator = ((List)this.schemaStatements.getValue()).iterator();
		while (iterator.hasNext()) {
			 List statements = (List)iterator.next();
			for (Object statement : statements) {
				db.execSQL((String) statement);
			}
		}
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		Intrinsics.checkNotNullParameter(db, "db");
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Intrinsics.checkNotNullParameter(db, "db");
		// Tracks the step reached, so a step that raises it makes the later guards skip nothing
		// that is still needed.
		int version = oldVersion;
		// Example: a database at version 2 drops and recreates uploads here, then falls through
		// every later step; one at version 6 runs only the 7 and 8 steps.
		if (oldVersion < 3) {
			for (Object table : GeneralUtils.singletonList("uploads")) {
				StringBuilder sb = new StringBuilder();
				sb.append("DROP TABLE ");
				sb.append((String) table);
				db.execSQL(sb.toString());
			}
			// Recreates the tables from every schema list, not only uploads.
			createTables(db);
			version = 3;
		}
		if (version < 4) {
			// Throws NullPointerException if the DAO singleton is null, before its migration list
			// is read.
			Objects.requireNonNull(UploadDAO.INSTANCE);
			for (Object statements : GeneralUtils.singletonList(UploadDAO.EXT_MIGRATION)) {
				for (Object statement : (List) statements) {
					db.execSQL((String) statement);
				}
			}
			version = 4;
		}
		if (version < 5) {
			Objects.requireNonNull(UploadDAO.INSTANCE);
			for (Object statements : GeneralUtils.singletonList(UploadDAO.UID_MIGRATION)) {
				for (Object statement : (List) statements) {
					db.execSQL((String) statement);
				}
			}
		}
		if (version < 6) {
			// The table is dropped before the local album statements run, so those statements work
			// on an empty schema for it.
			db.execSQL("DROP TABLE local_media_hash");
			Objects.requireNonNull(LocalAlbumRepository.INSTANCE);
			Iterator iterator = LocalAlbumRepository.CREATE_STATEMENTS.iterator();
			while (iterator.hasNext()) {
				db.execSQL((String) iterator.next());
			}
		}
		if (version < 7) {
			Objects.requireNonNull(LocalAlbumRepository.INSTANCE);
			for (String statement : LocalAlbumRepository.MIGRATION_7_STATEMENTS) {
				db.execSQL(statement);
			}
		}
		if (version < 8) {
			Objects.requireNonNull(LocalAlbumRepository.INSTANCE);
			String[] statements = LocalAlbumRepository.MIGRATION_8_STATEMENTS;
            for (int index = 0; index < statements.length; index++) {
                db.execSQL(statements[index]);
            }
		}
	}
}

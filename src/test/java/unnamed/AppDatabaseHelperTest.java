/*
 * Builds a version 7 database file by hand, with the uploads tables from UploadDAO and a
 * local_media_hash table that lacks a time column, and puts one upload row in it. Opening the file
 * through AppDatabaseHelper then runs the upgrade to version 8. The test checks that the upload
 * row survived and that LocalMediaInfoDAO can write the new time column and read it back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.boo.db.tables.UploadDAO;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseHelperTest {
    @Test
    public void uploadsSurviveTheUpgradeFrom7To8() {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("database");
        // The databases directory may not exist yet in a fresh sandbox, and openOrCreateDatabase
        // cannot create the file without it.
        file.getParentFile().mkdirs();
        try (SQLiteDatabase v7 = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // version 7: uploads as now, local_media_hash without its time column
            for (String statement : UploadDAO.CREATE_STATEMENTS) {
                v7.execSQL(statement);
            }
            v7.execSQL("CREATE TABLE local_media_hash (key TEXT PRIMARY KEY NOT NULL, hash TEXT NOT NULL, "
                    + "mime TEXT NOT NULL, dur integer NOT NULL DEFAULT 0)");
            v7.execSQL("INSERT INTO uploads (baby_id, path, type, mime, size, width, height, taken_time, file_time, "
                    + "digest, priority, retry_count, state, batch_id, created_time, updated_time, ext, uid) VALUES "
                    + "(',c1,', '/sdcard/a.jpg', 'image', 'image/jpeg', 10, 1, 1, 0, 0, 'h1', 0, 0, 3, 'b1', 0, 0, '', 'u1')");
            // Setting user_version to 7, then closing the handle at the end of the block, leaves
            // an old-version file for the helper to open.
            v7.setVersion(7);
        }

        AppDatabaseHelper helper = new AppDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // A version of 8 shows the helper ran its upgrade.
        assertEquals(8, db.getVersion());
        try (Cursor cursor = db.rawQuery("SELECT baby_id, digest, state, uid FROM uploads", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The row's album list, digest, state and uid are joined into one string, so one
            // assertion checks all four.
            assertEquals(",c1, h1 3 u1", cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getInt(2)
                    + " " + cursor.getString(3));
        }
        // Writes a cached hash whose last field is 5. The query below expects that 5 in the time
        // column the upgrade added.
        LocalMediaInfoDAO.INSTANCE.updateRecord(helper, "k", new LocalAlbumRepository.CachedHash("h", "image/jpeg", 0L, 5L));
        try (Cursor cursor = db.rawQuery("SELECT time FROM local_media_hash WHERE key = ?", new String[]{"k"})) {
            cursor.moveToFirst();
            assertEquals(5L, cursor.getLong(0));
        }
        helper.close();
    }
}

package com.netease.boo

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The phone's MediaStore for tests (authority "media"): its rows in an SQLite table that the app's
 * queries run on, its files on disk, each opened by its content uri. A test puts a photo or a video
 * in with [add].
 */
class PhoneMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, media_type INTEGER, _data TEXT, _display_name TEXT, relative_path TEXT, " +
            "bucket_display_name TEXT, mime_type TEXT, _size INTEGER, width INTEGER, height INTEGER, datetaken INTEGER, date_modified INTEGER, duration INTEGER, owner_package_name TEXT, is_pending INTEGER)")
        return true
    }

    /** Rows of the uri: one by its id, or the images, the videos, or all files. */
    private fun where(uri: Uri, selection: String?): String? {
        val id = uri.lastPathSegment?.toLongOrNull()
        val own = when {
            id != null -> "_id = $id"
            "images" in uri.pathSegments -> "media_type = 1"
            "video" in uri.pathSegments -> "media_type = 3"
            else -> null
        }
        return listOfNotNull(own, selection?.let { "($it)" }).joinToString(" AND ").ifEmpty { null }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query("files", projection, where(uri, selection), args, null, null, sort)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        values!!.put("media_type", if ("video" in uri.pathSegments) 3 else 1)
        return ContentUris.withAppendedId(uri, db.insert("files", null, values))
    }

    /** A row's file, for the app to write what it saves (a row without _data keeps its file under media/ by its id). */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = query(uri, arrayOf("_data"), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }?.let { File(it) }
            ?: File(File(context!!.filesDir, "media").apply { mkdirs() }, uri.lastPathSegment!!)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete("files", where(uri, selection), args)
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        db.update("files", values, where(uri, selection), args)

    companion object {
        fun install() {
            Robolectric.setupContentProvider(PhoneMediaStore::class.java, "media")
        }

        /** The files the app saved into the MediaStore (rows it inserted without a file of their own): name to bytes. */
        fun saved(): Map<String, ByteArray> {
            val app = RuntimeEnvironment.getApplication()
            return app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id", "_display_name"), "_data IS NULL", null, null)!!.use { c ->
                generateSequence { if (c.moveToNext()) c.getString(1) to File(File(app.filesDir, "media"), c.getLong(0).toString()) else null }
                    .filter { it.second.exists() }.associate { it.first to it.second.readBytes() }
            }
        }

        /** Saves the bytes as a camera file and puts it in the MediaStore; its content uri. */
        fun add(name: String, mime: String, bytes: ByteArray, width: Int, height: Int, takenMillis: Long): Uri {
            val app = RuntimeEnvironment.getApplication()
            val file = File(File(app.filesDir, "DCIM/Camera").apply { mkdirs() }, name).apply { writeBytes(bytes) }
            val video = mime.startsWith("video/")
            val values = ContentValues().apply {
                put("_data", file.path); put("_display_name", name); put("relative_path", "DCIM/Camera/")
                put("bucket_display_name", "Camera"); put("mime_type", mime); put("_size", bytes.size)
                put("width", width); put("height", height); put("datetaken", takenMillis); put("date_modified", takenMillis / 1000)
            }
            val table = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // the file is read as the MediaStore hands it out (Robolectric's file descriptors can't be closed on this JVM)
            // also under the address that asks for the original (location data kept), as the app opens it on Android 10 and later
            return app.contentResolver.insert(table, values)!!.also { uri ->
                listOf(uri, MediaStore.setRequireOriginal(uri)).forEach { shadowOf(app.contentResolver).registerInputStreamSupplier(it) { file.inputStream() } }
            }
        }
    }
}

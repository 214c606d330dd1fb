/*
 * Stores and reads upload queue entries in the SQL table uploads, mapping each row to an
 * UploadMedia. Fixed columns hold file metadata, owner uid, state code and batch id, while one
 * text column, ext, holds a JSON Ext object with privacy, visibility, image and video settings,
 * tags and tus progress. All reads go through queryUploads, which rebuilds UploadMedia from
 * columns plus parsed ext and fills defaults where ext is missing. Writes insert new rows in one
 * runInTransaction block, rewrite ext and updated_time for one id, or move state codes in bulk,
 * and the bulk moves are limited to the logged-in user's uid. The schema in CREATE_STATEMENTS has
 * to exist first, because every query selects the ext and uid columns.
 */
package com.netease.boo.db.tables

import com.netease.boo.model.CompressStatus
import com.netease.boo.model.MediaType
import com.netease.boo.model.UploadMedia
import com.netease.boo.model.config.ImageConfig
import com.netease.boo.model.config.VideoConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okio.Buffer
import unnamed.AppPreferences
import unnamed.DatabaseTransaction
import unnamed.GeneralUtils
import unnamed.MoshiJson
import unnamed.UploadState

/**
 * Singleton whose methods all work through the database and runInTransaction members it inherits
 * from DatabaseTransaction.
 */
object UploadDAO : DatabaseTransaction() {

    /**
     * The table, a non-unique index on path, then two ALTERs that add ext and uid as NOT NULL text
     * columns defaulting to the empty string.
     */
    @JvmField
    val CREATE_STATEMENTS = listOf(
            """
        CREATE TABLE IF NOT EXISTS uploads (
            id integer PRIMARY KEY AUTOINCREMENT,
            baby_id varchar(255) NOT NULL,
            path varchar(8192) NOT NULL,
            
            type varchar(255) NOT NULL,
            mime varchar(255) NOT NULL,
            
            size integer NOT NULL,
            width integer NOT NULL,
            height integer NOT NULL,
            description varchar(255),
            taken_time integer NOT NULL,
            file_time integer NOT NULL,
            
            digest varchar(255) NOT NULL,
            
            priority tinyint NOT NULL,
            retry_count tinyint NOT NULL,
            
            state tinyint NOT NULL,
            batch_id varchar(255) NOT NULL,
            
            created_time integer NOT NULL,
            updated_time integer NOT NULL
        );
        """,
            """
        CREATE INDEX IF NOT EXISTS path on uploads (path)
        """,
            "ALTER TABLE uploads ADD COLUMN ext TEXT NOT NULL DEFAULT ''",
            "ALTER TABLE uploads ADD COLUMN uid TEXT NOT NULL DEFAULT ''"
    )

    /**
     * Each migration list holds exactly one of the two ALTER statements that end
     * CREATE_STATEMENTS.
     */
    @JvmField
    val EXT_MIGRATION = listOf("ALTER TABLE uploads ADD COLUMN ext TEXT NOT NULL DEFAULT ''")
    @JvmField
    val UID_MIGRATION = listOf("ALTER TABLE uploads ADD COLUMN uid TEXT NOT NULL DEFAULT ''")

    /**
     * Runs one query over the fixed column list and turns each row into an UploadMedia, defaulting
     * to newest id first.
     */
    fun queryUploads(
            selection: String?,
            selectionArgs: Array<String>?,
            groupBy: String? = null,
            having: String? = null,
            orderBy: String? = "id DESC",
            limit: String?
    ): List<UploadMedia> {
        val columns = arrayOf(
                "id", "uid", "baby_id", "path", "digest", "type", "mime", "size", "width", "height",
                "description", "taken_time", "file_time", "state", "batch_id",
                "ext", "created_time", "updated_time")
        // A null cursor is treated as no rows.
        val cursor = database.query(
                "uploads", columns, selection, selectionArgs, null, null, orderBy, limit) ?: return emptyList()
        // use closes the cursor when the block returns or throws.
        cursor.use {
            // Column indexes are looked up once before the loop and then reused for every row.
            val idIndex = it.getColumnIndex("id")
            val uidIndex = it.getColumnIndex("uid")
            val babyIdIndex = it.getColumnIndex("baby_id")
            val pathIndex = it.getColumnIndex("path")
            val digestIndex = it.getColumnIndex("digest")
            val typeIndex = it.getColumnIndex("type")
            val mimeIndex = it.getColumnIndex("mime")
            val sizeIndex = it.getColumnIndex("size")
            val widthIndex = it.getColumnIndex("width")
            val heightIndex = it.getColumnIndex("height")
            val descriptionIndex = it.getColumnIndex("description")
            val takenTimeIndex = it.getColumnIndex("taken_time")
            val fileTimeIndex = it.getColumnIndex("file_time")
            val stateIndex = it.getColumnIndex("state")
            val batchIdIndex = it.getColumnIndex("batch_id")
            val extIndex = it.getColumnIndex("ext")
            val createdTimeIndex = it.getColumnIndex("created_time")
            val updatedTimeIndex = it.getColumnIndex("updated_time")

            val result = ArrayList<UploadMedia>()
            while (it.moveToNext()) {
                try {
                    val extText = it.getString(extIndex)
                    // When ext is null, each ext-backed field below falls back: privacy becomes
                    // public, lists become empty, isTusCompleted false, and both configs become
                    // default objects.
                    val ext = MoshiJson.INSTANCE.fromJson<Ext>(extText, Ext::class.java, false)
                    // baby_id text such as ",a,b," becomes childIds ["a","b"] through splitIds; a
                    // type value matching no MediaType gives MediaType.IMAGE, and a null
                    // description becomes the empty string.
                    val uploadMedia = UploadMedia(
                            id = it.getInt(idIndex),
                            uid = it.getString(uidIndex),
                            childIds = splitIds(it.getString(babyIdIndex)),
                            uri = it.getString(pathIndex),
                            mediaHash = it.getString(digestIndex),
                            type = it.getString(typeIndex)!!.let { typeValue ->
                                MediaType.values().firstOrNull { type -> type.value == typeValue }
                            } ?: MediaType.IMAGE,
                            mimeType = it.getString(mimeIndex),
                            fileSize = it.getLong(sizeIndex),
                            width = it.getInt(widthIndex),
                            height = it.getInt(heightIndex),
                            description = it.getString(descriptionIndex) ?: "",
                            timeTakenMicros = it.getLong(takenTimeIndex),
                            fileTimeMicros = it.getLong(fileTimeIndex),
                            state = it.getInt(stateIndex),
                            batchId = it.getString(batchIdIndex),
                            createdTime = it.getLong(createdTimeIndex),
                            updateTime = it.getLong(updatedTimeIndex),
                            fileName = ext?.fileName,
                            privacy = ext?.privacy ?: "public",
                            uidsCanSee = ext?.uidsCanSee ?: emptyList(),
                            imageConfig = ext?.imageConfigOrDefault() ?: ImageConfig(),
                            videoConfig = ext?.videoConfigOrDefault() ?: VideoConfig(),
                            tags = ext?.tags ?: emptyList(),
                            tusFileUrl = ext?.tusFileUrl,
                            isTusCompleted = ext?.isTusCompleted ?: false,
                            compressStatus = ext?.compressStatus
                    )
                    // A row that throws IllegalStateException while being read is left out, and
                    // the loop moves on to the next row.
                    result += uploadMedia
                } catch (e: IllegalStateException) {
                    // ignore
                }
            }
            return result
        }
    }

    /**
     * Returns the current user's rows in any of the given states; an empty array means WAITING,
     * RUNNING, FAILED and SUCCESS.
     */
    fun queryByStates(states: Array<UploadState>, limit: String? = null): List<UploadMedia> {
        // With nobody logged in, no query runs.
        val uid = AppPreferences.user?.userId ?: return emptyList()
        val validStates = states.ifEmpty {
            arrayOf(UploadState.WAITING, UploadState.RUNNING, UploadState.FAILED, UploadState.SUCCESS)
        }
        // For two states this builds "(state = ? OR state = ?) AND uid = ?".
        val whereState = validStates.joinToString(" OR ", "(", ") AND uid = ?") {
            "state = ?"
        }
        // Arguments follow the placeholders: one state code per state, then uid last, as in
        // ["c1","c2","u1"].
        val stateValues = (validStates.map { it.code.toString() } + uid).toTypedArray()
        return queryUploads(
                whereState,
                stateValues,
                limit = limit)
    }


    /**
     * Builds an Ext from the media's nine fields and writes it with saveExt; videoCompressMode and
     * jpegPixel stay null.
     */
    fun updateMediaExt(media: UploadMedia) {
        val ext = Ext(media.fileName, media.privacy, media.uidsCanSee, media.imageConfig, media.videoConfig, media.tags,
                media.tusFileUrl, media.isTusCompleted, media.compressStatus)
        saveExt(media.id, ext)
    }

    /**
     * Same steps as updateMediaExt: a fresh Ext from the media, stored by id.
     */
    fun updateMediaExtRecord(media: UploadMedia) {
        val ext = Ext(media.fileName, media.privacy, media.uidsCanSee, media.imageConfig, media.videoConfig, media.tags,
                media.tusFileUrl, media.isTusCompleted, media.compressStatus)
        saveExt(media.id, ext)
    }

    /**
     * Sets state 4 and stamps updated_time for this id; ext and other columns keep their values.
     */
    fun markUploadFinished(media: UploadMedia) {
        val values = GeneralUtils.toContentValues(
                "state" to 4,
                "updated_time" to System.currentTimeMillis()
        )
        database.update("uploads", values, "id = ?", arrayOf(media.id.toString()))
    }

    /**
     * Same steps as updateMediaExt, replacing the whole ext JSON for media.id.
     */
    fun updateMediaExtValues(media: UploadMedia) {
        val ext = Ext(media.fileName, media.privacy, media.uidsCanSee, media.imageConfig, media.videoConfig, media.tags,
                media.tusFileUrl, media.isTusCompleted, media.compressStatus)
        saveExt(media.id, ext)
    }

    /**
     * Serializes ext to JSON in an okio Buffer, reads it back as UTF-8, and overwrites the ext
     * column with the current time in milliseconds; a missing id updates no row.
     */
    fun saveExt(mediaId: Int, ext: Ext) {
        val extJson = Buffer().apply { MoshiJson.INSTANCE.toJson(ext, Ext::class.java, this, null) }.readUtf8()
        val values = GeneralUtils.toContentValues(
                "ext" to extJson,
                "updated_time" to System.currentTimeMillis()
        )
        database.update("uploads", values, "id = ?", arrayOf(mediaId.toString()))
    }


    // Sets uploads in states 3 and 5 (and also 2 when includeRunning) of the current user back to state 1
    fun resetUploadStates(includeRunning: Boolean) {
        // With nobody logged in, nothing changes; updated_time is not touched on either branch.
        val uid = AppPreferences.user?.userId ?: return
        if (includeRunning) {
            database.update("uploads",
                    GeneralUtils.toContentValues(
                            "state" to 1
                    ),
                    "state IN (?, ?, ?) AND uid = ?",
                    arrayOf(
                            2.toString(),
                            3.toString(),
                            5.toString(),
                            uid
                    ))

        } else {
            database.update("uploads",
                    GeneralUtils.toContentValues(
                            "state" to 1
                    ),
                    "state IN (?, ?) AND uid = ?",
                    arrayOf(
                            3.toString(),
                            5.toString(),
                            uid
                    ))
        }
    }

    /**
     * Inserts every media inside one runInTransaction block; the inner insert is the
     * three-argument one, not this method.
     */
    fun insert(medias: List<UploadMedia>) {
        runInTransaction {
            for (media in medias) {
                // id is left to AUTOINCREMENT
                insert("uploads", null, GeneralUtils.toContentValues(
                        "uid" to media.uid,
                        "baby_id" to joinIds(media.childIds),
                        "path" to media.uri,
                        "type" to media.type.value,
                        "mime" to media.mimeType,
                        "size" to media.fileSize,
                        "width" to media.width,
                        "height" to media.height,
                        "description" to media.description,
                        "taken_time" to media.timeTakenMicros,
                        "file_time" to media.fileTimeMicros,
                        "digest" to media.mediaHash,
                        "priority" to 0,
                        "retry_count" to 0,
                        "state" to media.state,
                        "batch_id" to media.batchId,
                        "created_time" to media.createdTime,
                        "updated_time" to media.updateTime,
                        "ext" to extJson(media)
                ))
            }
        }
    }

    /**
     * Writes state, description and ext JSON, stamps updated_time, and leaves path, sizes and
     * times unchanged.
     */
    fun update(media: UploadMedia) {
        val values = GeneralUtils.toContentValues(
                "state" to media.state,
                "description" to media.description,
                "ext" to extJson(media),
                "updated_time" to System.currentTimeMillis()
        )
        database.update("uploads", values, "id = ?", arrayOf(media.id.toString()))
    }

    /**
     * Gives every listed row the same state code; each row gets its own System.currentTimeMillis
     * reading.
     */
    fun updateStates(medias: List<UploadMedia>, state: UploadState) {
        runInTransaction {
            for (media in medias) {
                update("uploads", GeneralUtils.toContentValues("state" to state.code, "updated_time" to System.currentTimeMillis()),
                        "id = ?", arrayOf(media.id.toString()))
            }
        }
    }

    /**
     * The reason is kept by the caller; the row only records the failed state.
     */
    fun markFailed(media: UploadMedia, reason: String, detail: String) = updateStates(listOf(media), UploadState.FAILED)

    // Waiting and running uploads of the current user are paused.
    fun pauseAll() {
        // With nobody logged in, nothing is paused; updated_time is left unchanged.
        val uid = AppPreferences.user?.userId ?: return
        database.update("uploads", GeneralUtils.toContentValues("state" to UploadState.PAUSED.code),
                "state IN (?, ?) AND uid = ?", arrayOf(UploadState.WAITING.code.toString(), UploadState.RUNNING.code.toString(), uid))
    }

    // Other spellings the callers use.
    val instance get() = this
    /**
     * Keeps the default "id DESC" order, with no row limit.
     */
    fun query(selection: String?, selectionArgs: Array<String>?) = queryUploads(selection, selectionArgs, limit = null)
    fun recover(includeRunning: Boolean) = resetUploadStates(includeRunning)
    fun updateTusFileUrl(media: UploadMedia) = updateMediaExt(media)
    fun updateTusCompleted(media: UploadMedia) = updateMediaExt(media)
    fun splitBabyIds(ids: String) = splitIds(ids)

    /**
     * Serializes the same nine-field Ext as saveExt but returns the text, so insert and update can
     * put it into their values.
     */
    private fun extJson(media: UploadMedia): String {
        val ext = Ext(media.fileName, media.privacy, media.uidsCanSee, media.imageConfig, media.videoConfig, media.tags,
                media.tusFileUrl, media.isTusCompleted, media.compressStatus)
        return Buffer().apply { MoshiJson.INSTANCE.toJson(ext, Ext::class.java, this, null) }.readUtf8()
    }

    /**
     * Splits on commas and drops empty pieces, so ",a,b," gives ["a","b"] and ",," gives an empty
     * list.
     */
    fun splitIds(ids: String): List<String> {
        return ids.split(",").filter { it.isNotEmpty() }
    }

    // Joined ids are wrapped in a leading and a trailing comma
    fun joinIds(ids: List<String>): String {
        // ["a","b"] becomes ",a,b," and an empty list becomes ",,".
        return ",${ids.joinToString(",")},"
    }

    /**
     * JSON shape of the ext column, with a generated Moshi adapter; defaults cover keys missing
     * from stored JSON, and videoCompressMode and jpegPixel only take effect when stored JSON
     * holds them.
     */
    @JsonClass(generateAdapter = true)
    data class Ext(
            @Json(name = "file_name")
            val fileName: String? = null,
            @Json(name = "privacy")
            val privacy: String? = "public",
            @Json(name = "uids_can_see")
            val uidsCanSee: List<String>? = null,
            @Json(name = "imageConfig")
            val imageConfig: ImageConfig? = null,
            @Json(name = "videoConfig")
            val videoConfig: VideoConfig? = null,
            @Json(name = "tags")
            val tags: List<String> = emptyList(),
            @Json(name = "tus_file_url")
            val tusFileUrl: String? = null,
            @Json(name = "is_tus_completed")
            val isTusCompleted: Boolean = false,
            @Json(name = "compressStatus")
            val compressStatus: CompressStatus? = null,
            @Json(name = "videoCompressMode")
            val videoCompressMode: String? = null,
            @Json(name = "jpegPixel")
            val jpegPixel: Int? = null
    ) {
        /**
         * With no imageConfig and no jpegPixel, pixels is 5 * 1024 * 1024 = 5242880; a jpegPixel
         * of 2000000 gives pixels 2000000.
         */
        fun imageConfigOrDefault() = imageConfig ?: ImageConfig(pixels = jpegPixel ?: 5 * 1024 * 1024)

        /**
         * With no videoConfig, mode comes from videoCompressMode, or "1080" when that is also
         * null.
         */
        fun videoConfigOrDefault() = videoConfig ?: VideoConfig(mode = videoCompressMode ?: "1080")
    }
}

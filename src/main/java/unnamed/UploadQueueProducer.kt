/*
 * Feeds pending uploads one at a time into a channel, each paired with the current task id, for a
 * consumer to process. run loops forever. On its first pass it resets stored upload states, then
 * keeps pulling the newest waiting row for the current user while a task is active and not
 * cancelled. After ten rounds that send nothing, it suspends until a value arrives on the channel
 * held by UploadRepository.lazyScope. selectOneWaitToUpload reads one row from the uploads table,
 * marks it state 2 and builds an UploadMedia from its columns and its JSON ext field.
 */
package unnamed

import androidx.core.content.contentValuesOf
import com.netease.boo.db.tables.UploadDAO
import com.netease.boo.model.MediaType
import com.netease.boo.model.UploadMedia
import com.netease.boo.model.config.ImageConfig
import com.netease.boo.model.config.VideoConfig
import com.netease.boo.repository.UploadRepository
import kotlinx.coroutines.channels.Channel

class UploadQueueProducer(
    private val channel: Channel<Pair<String, UploadMedia>>
) {
    suspend fun run() {
        var taskId: String?
        var signal: Int? = null

        // Holds the batch ids sent in the current round; it is cleared before each selection.
        val uploadedBatch = mutableListOf<String>()
        while (true) {
            // signal is null only before the first receive or after a null is received, so the
            // reset runs at start and afterwards only after a null signal.
            if (signal == null) {
                UploadRepository.uploadDao.resetUploadStates(false)
            }
            val timesToReceive = 10
            var timesForReset = 0
            // Only rounds that send nothing count; after timesToReceive of them wait for a signal
            while (timesForReset < timesToReceive) {
                // The task id is read on the main context; a cancelled repository counts as no
                // task, which makes the round idle.
                taskId = withMainContext {
                    if (UploadRepository.cancelled) null
                    else UploadRepository.currentTaskId
                }
                if (taskId != null) {
                    uploadedBatch.clear()
                    val media = selectOneWaitToUpload()
                    if (media != null && !uploadedBatch.contains(media.batchId)) {
                        uploadedBatch.add(media.batchId)
                        // send suspends while the channel cannot accept the pair, so the producer
                        // runs only as far ahead as the channel allows; continue skips the idle
                        // count.
                        channel.send(taskId to media)
                        continue
                    }
                }
                // Rounds run back to back with no delay, so ten empty rounds pass quickly before
                // the wait.
                timesForReset += 1
            }
            // Suspends until the next value on that channel arrives; a non-null Int skips the
            // state reset on the next pass.
            signal = (UploadRepository.lazyScope.value as Channel<*>).receive() as Int?
        }
    }

    // Takes the newest waiting upload of the current user and marks it as taken (state 2)
    private fun selectOneWaitToUpload(): UploadMedia? {
        val columns = arrayOf(
            "id", "uid", "baby_id", "path", "digest", "type", "mime", "size",
            "width", "height", "description", "taken_time", "file_time", "created_time",
            "updated_time", "state", "ext", "batch_id"
        )
        // With no signed-in user or no cursor, there is nothing to take and the result is null.
        val userId = AppPreferences.user?.userId ?: return null
        // State 1 marks waiting rows; ordering by id DESC with limit 1 picks the row with the
        // highest id.
        val cursor = UploadRepository.uploadDao.database.query(
            "uploads", columns, "state = ? AND uid = ?",
            arrayOf(1.toString(), userId), null, null, "id DESC", "1"
        ) ?: return null
        return cursor.use {
            val idIndex = cursor.getColumnIndex("id")
            val uidIndex = cursor.getColumnIndex("uid")
            val babyIdIndex = cursor.getColumnIndex("baby_id")
            val pathIndex = cursor.getColumnIndex("path")
            val digestIndex = cursor.getColumnIndex("digest")
            val typeIndex = cursor.getColumnIndex("type")
            val mimeIndex = cursor.getColumnIndex("mime")
            val sizeIndex = cursor.getColumnIndex("size")
            val widthIndex = cursor.getColumnIndex("width")
            val heightIndex = cursor.getColumnIndex("height")
            val descriptionIndex = cursor.getColumnIndex("description")
            val takenTimeIndex = cursor.getColumnIndex("taken_time")
            val fileTimeIndex = cursor.getColumnIndex("file_time")
            val stateIndex = cursor.getColumnIndex("state")
            val batchIdIndex = cursor.getColumnIndex("batch_id")
            val extIndex = cursor.getColumnIndex("ext")
            val createdTimeIndex = cursor.getColumnIndex("created_time")
            val updatedTimeIndex = cursor.getColumnIndex("updated_time")
            // An empty result returns null from use, which still closes the cursor.
            if (!cursor.moveToNext()) {
                return@use null
            }
            val id = cursor.getInt(idIndex)
            val uid = cursor.getString(uidIndex)
            val babyId = cursor.getString(babyIdIndex)
            val path = cursor.getString(pathIndex)
            val digest = cursor.getString(digestIndex)
            // A null type or one matching no MediaType value throws, and the exception leaves both
            // this method and run.
            val type = cursor.getString(typeIndex)?.let { name ->
                MediaType.values().firstOrNull { entry -> entry.value == name }
            } ?: throw IllegalArgumentException("Unknown type for $id $path")
            val mimeType = cursor.getString(mimeIndex)
            val size = cursor.getLong(sizeIndex)
            val width = cursor.getInt(widthIndex)
            val height = cursor.getInt(heightIndex)
            val description = cursor.getString(descriptionIndex)
            val takenTime = cursor.getLong(takenTimeIndex)
            val fileTime = cursor.getLong(fileTimeIndex)
            val state = cursor.getInt(stateIndex)
            val batchId = cursor.getString(batchIdIndex)
            // ext is stored as JSON; a null parse leaves every ext-based field below on its
            // default.
            val ext = cursor.getString(extIndex).let {
                MoshiJson.INSTANCE.fromJson(it, UploadDAO.Ext::class.java, false) as UploadDAO.Ext?
            }
            val createdTime = cursor.getLong(createdTimeIndex)
            val updatedTime = cursor.getLong(updatedTimeIndex)
            // Marking the row state 2 keeps the next query from returning it again; the state
            // passed to UploadMedia is still the value read, which the query limits to 1.
            UploadDAO.database.update(
                "uploads",
                contentValuesOf("updated_time" to System.currentTimeMillis(), "state" to 2),
                "id = ?",
                arrayOf(id.toString())
            )
            val babyIds = UploadDAO.splitBabyIds(babyId)
            // A null description becomes empty, privacy defaults to public, and the list fields
            // default to empty.
            UploadMedia(
                id, path, uid, babyIds, digest, type, mimeType, size, width, height,
                description ?: "", takenTime, fileTime, createdTime, updatedTime, batchId,
                ext?.fileName,
                ext?.privacy ?: "public",
                ext?.uidsCanSee ?: emptyList(),
                state,
                ext?.videoConfigOrDefault() ?: VideoConfig(),
                ext?.imageConfigOrDefault() ?: ImageConfig(),
                ext?.tags ?: emptyList(),
                ext?.tusFileUrl,
                ext?.isTusCompleted ?: false,
                ext?.compressStatus
            )
        }
    }
}

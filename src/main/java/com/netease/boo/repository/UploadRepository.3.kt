package com.netease.boo.repository

import android.os.SystemClock
import android.util.LruCache
import com.netease.boo.db.tables.UploadDAO
import com.netease.boo.model.UploadMedia
import java.util.LinkedList
import kotlin.math.min
import unnamed.BusEvent
import unnamed.EventBus
import unnamed.EventSubscriber
import unnamed.FailureReport
import unnamed.UploadLogger
import unnamed.bw
import unnamed.ek
import kotlin.Unit
import kotlinx.coroutines.Job
import unnamed.m01
import unnamed.toErrorMessage
import unnamed.trimTo
import unnamed.xo0

object UploadRepository {

    @m01
    class RetryableException(val originalCause: Throwable) : Exception(originalCause)

    private val uploadDao = UploadDAO
    private val pendingMedia = LinkedList<UploadMedia>()
    private var counter = 0
    private val namesById: MutableMap<Int, String> = LinkedHashMap()
    private val stringCache = LruCache<String, String>(512)

    interface ProgressListener {
        fun onProgress(index: Int, current: Float, total: Float)
    }

    fun restart() {
        restartJob?.p(null)
        restartJob = bw.e(xo0.a) {
            uploadDao.updateSuccessfulStatus()
            uploadDao.updateWorkingStatus()
        }
    }

    /**
     * Runs [block] until it succeeds or [count] attempts are used up, waiting longer between
     * attempts (at most [delayTime] ms). Only [RetryableException] leads to another attempt; once
     * attempts run out, the recent error messages are logged and the last original cause is thrown.
     */
    suspend fun <T> retryForResult(
            media: UploadMedia,
            logger: UploadLogger,
            label: String,
            tag: String,
            count: () -> Int,
            delayTime: Long,
            timeout: Int?,
            block: suspend () -> T): T {
        var times = 0
        var reported = false
        var lastError: Throwable? = null
        val maxErrorMessages = 3

        val startTime = SystemClock.elapsedRealtime()
        val errorMessages = ArrayList<String>(4)
        while (true) {
            // count() is read again before every attempt, so the limit can change while retrying.
            if (times >= count()) {
                for (errMessage in errorMessages) {
                    logger.d(tag, errMessage)
                }
                // Throws the unwrapped cause of the last RetryableException, not the wrapper.
                throw lastError!!
            }
            if (times != 0) {
                // Backoff grows 300 ms per failed attempt from a 500 ms base, capped at delayTime:
                // with delayTime 1000 the waits run 800, 1000, 1000 ms. No wait before the first
                // attempt.
                ek.c(min(times * 300L + 500L, delayTime))
            }
            try {
                bw.i { label }
                return block()
            } catch (e: RetryableException) {
                val errmsg = e.message ?: "$e"
                logger.d(tag, "Retry msg: $errmsg")
                val originalCause = e.originalCause
                lastError = originalCause

                // Keep only the most recent distinct messages, newest first
                val errMessage = originalCause.toErrorMessage()
                // Removing first keeps each message once, so a repeated error moves to the front
                // instead of filling the list.
                errorMessages.remove(errMessage)
                errorMessages.add(0, errMessage)
                if (errorMessages.size > maxErrorMessages) {
                    errorMessages.trimTo(maxErrorMessages)
                }

                // Report once when the first attempts took longer than the timeout
                if (timeout != null && !reported && SystemClock.elapsedRealtime() - startTime > timeout * 1000L) {
                    FailureReport(
                        false,
                        media.batchId,
                        media.width,
                        media.height,
                        media.mediaHash,
                        media.type.value,
                        "convert",
                        originalCause.toString(),
                        logger,
                        originalCause
                    ).reportFailure()
                    reported = true
                }
            }
            times++
        }
    }

    private lateinit var hashToResult: HashMap<String, Unit>
    /**
     * lateinit, so subscribe before initialisation throws UninitializedPropertyAccessException.
     */
    private lateinit var uploadEvents: EventBus<BusEvent>
    private var restartJob: Job? = null

    fun subscribe(subscriber: EventSubscriber<BusEvent>, vararg eventTypes: Class<out UploadEvent>) {
        uploadEvents.subscribe(subscriber, *eventTypes)
    }
}

package com.netease.boo.repository

import com.netease.boo.repository.UploadRepository.TaskEndedException
import unnamed.withMainContext

/** Throws [TaskEndedException] if [taskId] is no longer the current task. */
internal suspend fun UploadRepository.ensureTaskAlive(taskId: String) {
    // Checked on the main context; the exception propagates to the caller.
    withMainContext {
        if (!isCurrentTask(taskId)) throw TaskEndedException()
    }
}

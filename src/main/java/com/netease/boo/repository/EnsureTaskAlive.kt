package com.netease.boo.repository

/** Throws [TaskEndedException] if [taskId] is no longer the current task. */
private suspend fun ensureTaskAlive(taskId: String) {
    // Checked on the main context; the exception propagates to the caller.
    withMainContext {
        if (!isCurrentTask(taskId)) throw TaskEndedException()
    }
}

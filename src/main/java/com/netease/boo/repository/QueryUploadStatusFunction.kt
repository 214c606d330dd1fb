/*
 * Wraps the current-task check for one task id as a function.
 */
package com.netease.boo.repository

class QueryUploadStatusFunction(private val taskId: String): () -> Boolean {
    override fun invoke(): Boolean {
        return UploadRepository.isCurrentTask(taskId)
    }
}

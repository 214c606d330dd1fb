/*
 * Stand-in for Huawei's task type (com.huawei.hmf.tasks), which no registry the project reaches
 * serves: a task already done with its result, handed to the listeners as they are added.
 */
package com.huawei.hmf.tasks

interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T>(private val result: T?, private val error: Exception? = null) {
    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> = apply { if (error == null) listener.onSuccess(result as T) }
    fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply { error?.let { listener.onFailure(it) } }
}

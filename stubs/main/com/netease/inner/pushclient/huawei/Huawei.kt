/*
 * Stand-in for the NGPush SDK's HMS channel state (com.netease.inner.pushclient.huawei.Huawei), which
 * the first commit does not hold: it records that HMS answered.
 */
package com.netease.inner.pushclient.huawei

class Huawei private constructor() {
    var connected = false
        private set

    fun hmsSuccess() {
        connected = true
    }

    companion object {
        private val inst = Huawei()
        @JvmStatic fun getInst() = inst
    }
}

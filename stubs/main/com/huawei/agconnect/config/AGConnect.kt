/*
 * Stand-in for Huawei's AppGallery Connect config (com.huawei.agconnect.config), which no registry
 * the project reaches serves: it keeps the config stream the app overlays.
 */
package com.huawei.agconnect.config

import android.content.Context
import java.io.InputStream

abstract class LazyInputStream(val context: Context) {
    abstract fun get(context: Context): InputStream?
}

class AGConnectServicesConfig private constructor(private val context: Context) {
    var overlay: LazyInputStream? = null
        private set

    fun overlayWith(stream: LazyInputStream) {
        overlay = stream
    }

    companion object {
        @JvmStatic fun fromContext(context: Context) = AGConnectServicesConfig(context)
    }
}

package com.netease.boo.repository

import android.content.Context
import android.net.ConnectivityManager
import com.netease.boo.core.Application
import unnamed.Logger2
import unnamed.SerializableLong

/**
 * Upload concurrency limit. On an unmetered network the limit is 100000. On a metered
 * network, or when the network state is unknown, [chunkSizeUpperBound] is added to
 * [totalSent] and the limit drops to 0 once [totalSent] reaches [MAX_METERED_UPLOAD_SIZE].
 */
internal class MeteredUploadLimit(
    private val totalSent: SerializableLong,
    private val chunkSizeUpperBound: SerializableLong
) : () -> Int {

    override fun invoke(): Int {
        val connectivityManager =
            Application.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // isActiveNetworkMetered can throw SecurityException; null then means the network state is
        // unknown.
        val metered = try {
            connectivityManager.isActiveNetworkMetered
        } catch (e: SecurityException) {
            null
        }
        val logLevel = Logger2.level
        if (3 >= logLevel) {
            Logger2.debug { "$metered" }
        }
        // Unknown (null) is treated the same as metered.
        val maxAllow = if (metered != false) {
            // Every call adds the upper bound, even once the limit is 0. With a 1 MiB bound, the
            // 2048th call reaches 2 GiB.
            totalSent.value += chunkSizeUpperBound.value
            val sent = totalSent.value
            val chunkSize = chunkSizeUpperBound.value
            if (3 >= logLevel) {
                Logger2.debug { "$sent $chunkSize" }
            }
            // The sum includes this call's bound, so the limit drops before that chunk is sent.
            if (totalSent.value >= MAX_METERED_UPLOAD_SIZE) 0 else 100000
        } else {100000}
        return maxAllow
    }

    companion object {
        private const val MAX_METERED_UPLOAD_SIZE = 2L * 1024L * 1024L * 1024L
    }
}

package com.netease.boo.contract

import androidx.annotation.StringRes
import com.netease.qin.R

/** How the upload queue's status line reads (a string) and shows (a text colour) in each state. */
enum class UploadStatusStyle(@StringRes val text: Int, val color: Int) {
    RUNNING(R.string.upload_status_running, 0xFF333333.toInt()),
    NETWORK_UNAVAILABLE(R.string.upload_status_network_unavailable, 0xFFFF4D4F.toInt()),
    SUCCESS(R.string.home_upload_status_done, 0xFF333333.toInt()),
    PAUSED(R.string.upload_status_paused, 0xFF333333.toInt()),
    FAILED(R.string.upload_status_failed, 0xFFFF4D4F.toInt())
}

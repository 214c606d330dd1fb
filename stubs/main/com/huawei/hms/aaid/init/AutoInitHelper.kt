/* Stand-in for HMS's auto-init switch (com.huawei.hms.aaid.init), which no registry the project reaches serves: it records the switch. */
package com.huawei.hms.aaid.init

import android.content.Context

object AutoInitHelper {
    var enabled = false
        private set

    fun setAutoInitEnabled(context: Context, enable: Boolean) {
        enabled = enable
    }
}

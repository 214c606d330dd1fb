/*
 * Shows a static PC-upload screen: it applies a text stroke to the upload heading and bolds part
 * of the click-then-login instruction.
 */
package com.netease.boo.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import com.netease.boo.util.ui.BoldTextSpan
import com.netease.qin.R
import unnamed.LockCheckActivity
import unnamed.applyTextStroke

class PCUploadActivity : LockCheckActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pc_upload)

        findViewById<TextView>(R.id.pcUploadTextView).also {
            it.applyTextStroke()
        }

        findViewById<TextView>(R.id.pcClickTextView).also {
            val spanned = SpannableStringBuilder().apply {
                append(getString(R.string.pc_upload_click_then_login))
            }

            // Bolds the characters at indexes 2 through 9 (end exclusive). The resource string
            // must be at least 10 characters long or setSpan throws.
            spanned.setSpan(BoldTextSpan(it.context), 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            it.text = spanned
        }
    }

    companion object
}

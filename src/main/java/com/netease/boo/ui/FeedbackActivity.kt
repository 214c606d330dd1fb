/*
 * Shows the feedback pages in the web screen of WebActivity, with a title from resources and one
 * of two fixed URLs. launch stores the newFeedback flag in the Intent, and a true value selects
 * the form page over the index page.
 */
package com.netease.boo.ui

import android.content.Intent

import com.netease.qin.R

import unnamed.Launchable

class FeedbackActivity : WebActivity() {
    companion object {
        private const val ARG_NEW_FEEDBACK = "arg_new_feedback"

        fun launch(launchable: Launchable, requestCode: Int? = null, newFeedback: Boolean = false) {
            launchable.launchActivity(Intent(launchable.context, FeedbackActivity::class.java).apply {
                putExtra(ARG_NEW_FEEDBACK, newFeedback)
            }, requestCode)
        }
    }

    override val pageName: String
        get() = feedbackTitle

    private val feedbackUrl by lazy {
        if (intent.getBooleanExtra(ARG_NEW_FEEDBACK, false)) {
            "https://feedback.example/html/feedback_form.html"
        } else {
            "https://feedback.example/html/feedback_index.html"
        }
    }

    private val feedbackTitle by lazy {
        getString(R.string.feedback_title)
    }

    override val url: String
        get() = feedbackUrl
}

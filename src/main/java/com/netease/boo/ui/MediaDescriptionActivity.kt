/*
 * Screen for editing a media description: it starts from the description passed in the launch
 * intent and shows it in a length-limited editor, plus a list of recent entries that appears only
 * when that list has items. The done, editor-action, text-change and history-click listeners each
 * get this activity. finishWithResult only sets the result; closing the activity is left to the
 * caller.
 */
package com.netease.boo.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.netease.qin.R

import kotlinx.android.synthetic.main.activity_media_description.*

import unnamed.AppPreferences
import unnamed.LockCheckActivity
import unnamed.SharedCache
import unnamed.DoneClickListener
import unnamed.EditorActionListener
import unnamed.HistoryAdapter
import unnamed.HistoryItemClickListener
import unnamed.LengthTextWatcher
import unnamed.setClickAction
import unnamed.setGone

class MediaDescriptionActivity : LockCheckActivity() {

    companion object {
        // Hands the edited description and the group date back to the caller.
        fun finishWithResult(activity: MediaDescriptionActivity, ret: String) {
            val data = Intent()
            data.putExtra("ret_desc", ret)
            // The group date is copied unchanged from the launch intent, so it is null when the
            // caller sent none.
            data.putExtra("ret_group_date", activity.intent.getStringExtra("arg_group_date"))
            activity.setResult(Activity.RESULT_OK, data)
        }
    }

    @JvmField
    var description = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_media_description)

        description = intent.getStringExtra("arg_desc") ?: ""
        val maxLength = AppPreferences.getConfigOrDefault().mediaDescMaxLength

        val doneButton = findViewById<TextView>(R.id.doneButton)
        doneButton.setClickAction(action = DoneClickListener(this))

        // LengthFilter cuts off input past maxLength; with a limit of 5, pasting 8 characters
        // keeps the first 5.
        descriptionEdiText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        descriptionEdiText.setOnEditorActionListener(EditorActionListener(this))
        descriptionEdiText.addTextChangedListener(LengthTextWatcher(this, maxLength))

        descriptionEdiText.requestFocus()
        // The text is set after the filter is installed, so an incoming description longer than
        // the limit is cut too.
        descriptionEdiText.setText(description)
        // Putting the selection at the text's length places the cursor after the last character.
        descriptionEdiText.setSelection(descriptionEdiText.length())

        val history = SharedCache.recentSearches
        val adapter = HistoryAdapter(history)
        adapter.clickListener = HistoryItemClickListener(this)
        // The adapter is always built but only attached when there is history.
        if (history.isNotEmpty()) {
            descHistoryTitleTextView.visibility = View.VISIBLE
            descHistoryRecyclerView.visibility = View.VISIBLE
            descHistoryRecyclerView.adapter = adapter
            descHistoryRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        } else {
            descHistoryTitleTextView.setGone()
            descHistoryRecyclerView.setGone()
        }
    }
}

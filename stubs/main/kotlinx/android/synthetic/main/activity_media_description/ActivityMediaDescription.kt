// Stand-in for the Kotlin Android Extensions' synthetic properties of layout activity_media_description
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ActivityMediaDescriptionKt")

package kotlinx.android.synthetic.main.activity_media_description

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R

val Activity.descriptionEdiText: EditText get() = findViewById(R.id.descriptionEdiText)
val Activity.descHistoryTitleTextView: TextView get() = findViewById(R.id.descHistoryTitleTextView)
val Activity.descHistoryRecyclerView: RecyclerView get() = findViewById(R.id.descHistoryRecyclerView)

// Stand-in for the Kotlin Android Extensions' synthetic properties of layout activity_media_preview
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ActivityMediaPreviewKt")

package kotlinx.android.synthetic.main.activity_media_preview

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.util.view.NavigationBarView
import com.netease.qin.R

val Activity.previewRootLayout: FrameLayout get() = findViewById(R.id.previewRootLayout)
val Activity.mediaViewPager: ViewPager2 get() = findViewById(R.id.mediaViewPager)
val Activity.hideMediaInfoView: View get() = findViewById(R.id.hideMediaInfoView)
val Activity.topLayout: FrameLayout get() = findViewById(R.id.topLayout)
val Activity.backImageView: ImageView get() = findViewById(R.id.backImageView)
val Activity.childAgeTextView: TextView get() = findViewById(R.id.childAgeTextView)
val Activity.mediaDateTextView: TextView get() = findViewById(R.id.mediaDateTextView)
val Activity.mediaIndexTextView: TextView get() = findViewById(R.id.mediaIndexTextView)
val Activity.navigationBarView: NavigationBarView get() = findViewById(R.id.navigationBarView)

/*
 * Lets the signed-in user choose between two photo grid styles and remembers the choice per user
 * id. On start, a stored style is used if it matches a PhotoGridStyle. Otherwise the default comes
 * from comparing the user id against a threshold from config. The two select methods update both
 * options' views and the layoutType field, and onPause writes that field back into the stored map
 * each time the activity pauses.
 */
package com.netease.boo.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.netease.boo.model.User
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.LockCheckActivity
import unnamed.OnLayoutTypeClick
import unnamed.PhotoGridStyle
import unnamed.animateShow
import unnamed.hideGone
import unnamed.setClickAction

class MediaArrangeTypeActivity : LockCheckActivity() {
    private var layoutType: PhotoGridStyle? = null
    /**
     * This is read again in onCreate, so a sign-in that happens after construction is still picked
     * up.
     */
    private var user: User? = AppPreferences.user

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_arrange_type)

        // NineSquare is kept unless a stored choice or the id threshold below changes it.
        var type: PhotoGridStyle = PhotoGridStyle.NineSquare

        this.user = AppPreferences.user
        var storeType: PhotoGridStyle? = null
        val mediaArrangeTypes = AppPreferences.mediaArrangeTypes
        if (mediaArrangeTypes != null) {
            // Needs a signed-in user; the choice is stored per user id. A stored value that
            // matches no PhotoGridStyle is treated as no choice.
            storeType = mediaArrangeTypes[user!!.id]?.let { value ->
                PhotoGridStyle.values().find { it.value == value }
            }
        }

        when(storeType) {
            PhotoGridStyle.NineSquare -> {
                type = PhotoGridStyle.NineSquare
            }
            PhotoGridStyle.Large -> {
                type = PhotoGridStyle.Large
            }
            else -> {
                // A missing config, a missing field or a non-numeric string makes the threshold
                // Int.MAX_VALUE.
                val startPublishDate: Long = try {
                    AppPreferences.config?.common?.enableLayoutNineUid?.toLongOrNull() ?: Int.MAX_VALUE.toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    Int.MAX_VALUE.toLong()
                }
                // Ids below the threshold default to Large. Example: with a threshold of 5000, id
                // 4999 gets Large and id 5000 keeps NineSquare. With no config, almost every id
                // gets Large.
                if (user!!.id.toLong() < startPublishDate) {
                    type = PhotoGridStyle.Large
                }

            }
        }

        layoutType = type

        // layoutType was assigned just above, so the assertion holds. Each select method also
        // reassigns the field.
        when(layoutType!!) {
            PhotoGridStyle.NineSquare -> {
                selectNineSquareType()
            }
            PhotoGridStyle.Large -> {
                selectLargeType()
            }
        }

        // The frame and the label of each option get separate handlers, with distinct codes 0 to
        // 3.
        findViewById<FrameLayout>(R.id.largeMediaArrangeLayout).setClickAction(action = OnLayoutTypeClick(0, this@MediaArrangeTypeActivity))
        findViewById<FrameLayout>(R.id.nineSquareMediaArrangeLayout).setClickAction(action = OnLayoutTypeClick(1, this@MediaArrangeTypeActivity))
        findViewById<TextView>(R.id.largeMediaArrangeTextView).setClickAction(action = OnLayoutTypeClick(2, this@MediaArrangeTypeActivity))
        findViewById<TextView>(R.id.nineSquareMediaArrangeTextView).setClickAction(action = OnLayoutTypeClick(3, this@MediaArrangeTypeActivity))
    }

    /**
     * Marks nine-square as chosen and resets the large option. selectLargeType mirrors this, so a
     * view change to one method must be matched in the other.
     */
    fun selectNineSquareType() {
        findViewById<ImageView>(R.id.nineSquareMediaArrangeCheckImageView).animateShow()
        findViewById<FrameLayout>(R.id.nineSquareMediaArrangeLayout).setBackgroundResource(R.drawable.media_arrange_type_check_bg)
        findViewById<ImageView>(R.id.nineSquareMediaArrangeIcon).setBackgroundResource(R.drawable.media_arrange_type_check_icon_bg)

        findViewById<ImageView>(R.id.largeMediaArrangeCheckImageView).hideGone()
        findViewById<FrameLayout>(R.id.largeMediaArrangeLayout).setBackgroundResource(R.drawable.media_arrange_type_uncheck_bg)
        findViewById<ImageView>(R.id.largeMediaArrangeIcon).background = null

        layoutType = PhotoGridStyle.NineSquare

    }

    fun selectLargeType() {
        findViewById<ImageView>(R.id.largeMediaArrangeCheckImageView).animateShow()
        findViewById<FrameLayout>(R.id.largeMediaArrangeLayout).setBackgroundResource(R.drawable.media_arrange_type_check_bg)
        findViewById<ImageView>(R.id.largeMediaArrangeIcon).setBackgroundResource(R.drawable.media_arrange_type_check_icon_bg)

        findViewById<ImageView>(R.id.nineSquareMediaArrangeCheckImageView).hideGone()
        findViewById<FrameLayout>(R.id.nineSquareMediaArrangeLayout).setBackgroundResource(R.drawable.media_arrange_type_uncheck_bg)
        findViewById<ImageView>(R.id.nineSquareMediaArrangeIcon).background = null

        layoutType = PhotoGridStyle.Large
    }

    /**
     * The stored map is copied, only this user's entry is replaced, and the whole map is written
     * back. Entries for other users are kept.
     */
    override fun onPause() {
        super.onPause()
        if(layoutType != null) {
            val mediaArrangeTypes = (AppPreferences.mediaArrangeTypes ?: mapOf()).toMutableMap()
            mediaArrangeTypes[user!!.id] = layoutType!!.value
            AppPreferences.mediaArrangeTypes = mediaArrangeTypes
        }
    }

    companion object {
        /**
         * These forward to the instance select methods and give the click handlers a static entry
         * point.
         */
        fun onLargeTypeClick(activity: MediaArrangeTypeActivity) {
            activity.selectLargeType()
        }

        fun onNineSquareTypeClick(activity: MediaArrangeTypeActivity) {
            activity.selectNineSquareType()
        }
    }

}

package com.netease.boo.ui.adapter.preview.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.PageSource
import unnamed.MediaPreviewFragment4

/**
 * The pages of the album's full-screen preview: one MediaPreviewFragment4 per media, opened from
 * [from]; [openComment] opens a page's comments on start.
 */
class MediaPreviewAdapter(
    activity: FragmentActivity,
    private val child: Child,
    private val items: MutableList<Media>,
    private val from: PageSource,
    private val openComment: Boolean
) : FragmentStateAdapter(activity) {

    fun getItems(): List<Media> = items

    fun getMedia(position: Int): Media? = items.getOrNull(position)

    fun replaceMedia(position: Int, media: Media) {
        items[position] = media
        notifyItemChanged(position)
    }

    fun removeMedia(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount() = items.size

    // Pages are told apart by the media, so a removed page's fragment is not reused for another.
    override fun getItemId(position: Int): Long = items[position].let { "${it.id}/${it.mediaHash}".hashCode().toLong() }

    override fun containsItem(itemId: Long): Boolean = items.any { "${it.id}/${it.mediaHash}".hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment =
        MediaPreviewFragment4.newInstance(items[position], child, from.value, openComment)
}

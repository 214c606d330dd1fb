package com.netease.boo.ui.quickLocate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R
import unnamed.AgeYearItem
import unnamed.YearViewHolder
import unnamed.applyTextStroke
import unnamed.fadeIn
import unnamed.removeTextStroke
import unnamed.setClickAction
import unnamed.setGone

/**
 * The age column of the age ruler (today, each age, born, before birth, a closing blank): ages with
 * media are dark, the age in view is marked; a tap is handed to the listener. RulerAdapter is this
 * class.
 */
class AgeYearAdapter(val callback: Context, val context: Context, val items: List<AgeYearItem>) : RecyclerView.Adapter<YearViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(view: android.view.View, position: Int)
    }

    var listener: OnItemClickListener? = null

    fun setSelectedPosition(position: Int) {
        items.forEachIndexed { index, item -> item.isCurrent = index == position }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        YearViewHolder(LayoutInflater.from(context).inflate(R.layout.item_date_year_or_month, parent, false), context, callback)

    override fun onBindViewHolder(holder: YearViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.text
        holder.textView.setTextColor(context.getColor(if (item.isValid || position == 0) R.color.text_main_content else R.color.text_main_content_disable))
        if (item.isCurrent) {
            holder.textView.applyTextStroke()
            holder.textView.textSize = 16f
            holder.indicator.fadeIn()
        } else {
            holder.textView.removeTextStroke()
            holder.textView.textSize = 14f
            holder.indicator.setGone()
        }
        holder.textView.setClickAction { listener?.onItemClick(it, position) }
    }
}

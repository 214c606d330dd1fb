package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R

/** The timeline's last row. */
class AlbumFooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** The line naming who uploaded a day's media. */
class UploaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(item: UploaderItem) {
        itemView.findViewById<TextView>(R.id.uploaderTextView).text = item.content
    }
}

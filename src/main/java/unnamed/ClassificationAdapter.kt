/*
 * Binds each LocalAlbumIndex to a folder row. Glide loads the item's firstMediaUri,
 * center-cropped, into the thumbnail; AlbumNameFormatter turns the folder path into the shown
 * name; the size becomes the count text. The item's isSelected flag sets the row's selected state.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.netease.qin.R

/** The local album's folder list: each folder's newest picture, its name and count; a tap opens the folder. */
class ClassificationAdapter(private val items: List<LocalAlbumIndex>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * While null, taps do nothing. It is read at click time, so a listener set after binding still
     * gets taps.
     */
    var onItemClick: ((LocalAlbumIndex) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_local_album_classification, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        Glide.with(view).load(item.firstMediaUri).centerCrop().into(view.findViewById<ImageView>(R.id.classificationImageView))
        view.findViewById<TextView>(R.id.classificationNameTextView).text = AlbumNameFormatter.format(item.filePath)
        view.findViewById<TextView>(R.id.classificationCountTextView).text = item.size.toString()
        view.isSelected = item.isSelected
        view.setClickAction { onItemClick?.invoke(item) }
    }
}

package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.util.view.TimePosterView
import com.netease.qin.R

/**
 * The poster editor's templates, each a small copy of the poster drawn in it; a click marks the
 * template picked and hands its view (tagged with its option) to [onClick].
 */
class TimePosterTemplateSelectorAdapter(var data: List<TimePosterTemplateOption>, private val onClick: (View) -> Any?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_time_poster_template, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = data[position]
        val view = holder.itemView
        view.tag = option
        view.isSelected = option.selected
        view.findViewById<TimePosterView>(R.id.timePosterView).bindPoster(option.template.width, option.template.height, option.template.posterUrl, option.elements)
        view.setClickAction {
            data.forEach { it.selected = it === option }
            notifyDataSetChanged()
            onClick(view)
        }
    }
}

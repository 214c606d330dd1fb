package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R

/** A row of the age ruler's months; host is the quick-locate screen. SwipeLocateOwner is this class. */
class AgeMonthViewHolder(@JvmField val view: View, @JvmField val context: Context, @JvmField val host: Context) : RecyclerView.ViewHolder(view) {
    @JvmField val ageMonthTextView: TextView = view.findViewById(R.id.ageMonthItem)
    @JvmField val birthIconView: ImageView = view.findViewById(R.id.birthIcon)
    @JvmField val lunarLabelView: TextView = view.findViewById(R.id.lunarLabel)
    @JvmField val selectedIconView: ImageView = view.findViewById(R.id.selectedIcon)
    var touchDownX = 0f
    var touchMoveX = 0f
    var downTime = 0L
}

/** A year or month row of the date picker; host is the quick-locate screen. SwipeFragment is this class. */
class YearViewHolder(view: View, @JvmField val context: Context, @JvmField val host: Context) : RecyclerView.ViewHolder(view) {
    @JvmField val textView: TextView = view.findViewById(R.id.dateYearMonthItem)
    @JvmField val indicator: View = view.findViewById(R.id.dateIndicator)
    var touchDownX = 0f
    var touchUpX = 0f
}

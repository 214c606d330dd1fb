package unnamed

import android.widget.TextView

/** One button of the invite sheet: its view, whether the device can use it, and the channel it sends by. */
data class ChannelItem(val textView: TextView, val enabled: Boolean, val channel: ShareChannel)

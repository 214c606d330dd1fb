package unnamed

import android.os.Handler
import android.os.Message

/** A finger kept on a child row (the 200 ms message the row's touch sends) hands the row to the drag. */
class ChildViewHolderCallback(private val holder: ChildrenAdapter.ChildViewHolder) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        holder.onClick.invoke(holder.bindingAdapterPosition, holder)
        return true
    }
}

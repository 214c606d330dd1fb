package unnamed

import android.view.View
import com.netease.boo.model.msgBox.MsgBox

/*
 * The timeline's message board taps. The board's actions run through MsgBoxPuller.handleAction,
 * as in the empty album's board (AlbumFragment.showMsgBox).
 */

/** A tap on a board without a button title: the board runs the button's action. */
class MsgBoardCheckClickListener(private val action: String?, private val holder: LaunchableViewHolder3, private val box: MsgBox) : (View) -> Unit {
    override fun invoke(view: View) {
        MsgBoxPuller.handleAction(view.context, holder.fragmentManager, box, action, EmptyCallback2(), "msg_board_${box.clientMsgType}")
    }
}

/** A board with a button takes no tap on its body. */
object MsgBoardNoOpClickAction : (View) -> Unit {
    override fun invoke(view: View) = Unit
}

/** The board's close mark: the box is recorded as shown for the current child. */
class MsgBoardCloseClickListener(private val holder: LaunchableViewHolder3, private val box: MsgBox) : (View) -> Unit {
    override fun invoke(view: View) {
        val child = ChildrenRepository.currentChild ?: return
        MsgBoardManager.addAlreadyMsgBoard(holder.view.context, child.id, box, System.currentTimeMillis())
    }
}

/** The board's button: its action runs, and a done invitation is reported. */
class MsgBoardNetworkClickListener(private val holder: LaunchableViewHolder3, private val box: MsgBox, private val action: String?) : (View) -> Unit {
    override fun invoke(view: View) {
        MsgBoxPuller.handleAction(view.context, holder.fragmentManager, box, action, InviteMessageCallback(box), "msg_board_${box.clientMsgType}")
    }
}

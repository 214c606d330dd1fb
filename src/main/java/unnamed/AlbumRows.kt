package unnamed

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.netease.boo.model.msgBox.MsgBox

/** The timeline's message board row: the box the board shows. */
class MsgBoardItem(val msgBox: MsgBox) : ListItem(ItemType.MSG_BOARD)

/**
 * A day's descriptions: each (name, description) pair is a line, the name in bold before the text.
 */
class DescriptionItem(val people: List<Pair<String?, String?>>) : ListItem(ItemType.DESCRIPTION) {
    val content: Lazy<SpannableStringBuilder> = lazy {
        SpannableStringBuilder().apply {
            people.forEachIndexed { index, (name, description) ->
                if (index > 0) append('\n')
                if (!name.isNullOrEmpty()) {
                    append(name, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append("：")
                }
                append(description ?: "")
            }
        }
    }
}

/** The line under a day's media that names who uploaded them. */
class UploaderItem(val title: String, val content: String) : ListItem(ItemType.UPLOADER)

/** Which row a remembered album position returns to. */
enum class FocusDirection { NEXT_OR_CURRENT, EXACTLY_BEFORE }

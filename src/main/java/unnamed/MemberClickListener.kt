package unnamed

import com.netease.boo.model.Relation
import com.netease.boo.ui.joinAlbum.JoinAlbumActivity

/**
 * The relation picked on the join screen becomes the user's member. "Other" asks for a name, so
 * its field shows and the button waits for text; any other relation can join at once.
 */
class MemberClickListener(private val activity: JoinAlbumActivity) : (MemberItem) -> Unit {
    override fun invoke(item: MemberItem) {
        activity.selfMember = item
        val binding = activity.binding
        if (item.relation == Relation.OTHER) {
            binding.memberNicknamePrefixTextView.fadeIn()
            binding.memberNicknameEditText.fadeIn()
            binding.memberNicknameEditText.showKeyboard()
            if (binding.memberNicknameEditText.text.isEmpty()) binding.confirmButton.disableView() else binding.confirmButton.enableView()
        } else {
            binding.memberNicknamePrefixTextView.hideGone()
            binding.memberNicknameEditText.hideGone()
            binding.memberNicknameEditText.hideKeyboard()
            binding.confirmButton.enableView()
        }
    }
}

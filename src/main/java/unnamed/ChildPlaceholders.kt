package unnamed

import com.netease.boo.model.Child
import com.netease.boo.model.Gender
import com.netease.qin.R

/**
 * A child's default avatar, shown while its avatar loads or when it has none: the boy, girl or
 * unknown picture by the child's gender (as MomentAdapter and JoinAlbumActivity pick them).
 */
object ChildPlaceholders {
    @JvmStatic
    fun getPlaceholderRes(child: Child): Int = when (child.gender) {
        Gender.MALE -> R.drawable.avatar_boy
        Gender.FEMALE -> R.drawable.avatar_girl
        else -> R.drawable.avatar_unknown
    }
}

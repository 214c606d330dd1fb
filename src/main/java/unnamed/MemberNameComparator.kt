/*
 * Orders members so those whose userId equals the current user's come before all others, which
 * compare as equal.
 */
package unnamed

import com.netease.boo.model.Member

import java.util.Comparator

class MemberNameComparator(private val currentUserId: String) : Comparator<Member> {

    override fun compare(first: Member, second: Member): Int {
        return compareValues(first.userId != currentUserId, second.userId != currentUserId)
    }
}

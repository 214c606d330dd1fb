package unnamed

import com.netease.boo.model.Relation

/**
 * One choice of the relation pickers (MemberSelectAdapter): the name shown and the relation it
 * stands for. The "other" relation carries the name the user typed, or "" before one is typed.
 */
class MemberItem(@JvmField val name: String, @JvmField val relation: Relation) {
    @JvmField
    var selected = false
}

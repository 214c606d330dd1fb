/*
 * Orders tag groups by media count, largest first, with null counts last.
 */
package unnamed

import com.netease.boo.model.TagGroup

class TagSizeComparator : Comparator<TagGroup> {
    override fun compare(o1: TagGroup, o2: TagGroup): Int {
        return compareValues(o2.medias?.size, o1.medias?.size)
    }
}

/*
 * Orders tag groups alphabetically by name.
 */
package unnamed

import com.netease.boo.model.TagGroup

class TagNameComparator : Comparator<TagGroup> {
    override fun compare(o1: TagGroup, o2: TagGroup): Int {
        return compareValues(o1.name, o2.name)
    }
}

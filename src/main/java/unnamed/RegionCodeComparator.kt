/*
 * Orders region codes by ascending firstKeyword; generateRegionCodes reverses this order for
 * display.
 */
package unnamed

import com.netease.boo.model.RegionCode

/**
 * 按 firstKeyword 排序
 */
class RegionCodeComparator : Comparator<RegionCode> {
    override fun compare(o1: RegionCode, o2: RegionCode): Int {
        return compareValues(o1.firstKeyword, o2.firstKeyword)
    }
}

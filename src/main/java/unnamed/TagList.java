/*
 * Holds a non-null, replaceable list of tag data of any element type.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TagList<T> {
    public List<? extends T> tagDatas;

    public TagList(List<? extends T> tagDatas) {
        Intrinsics.checkNotNullParameter(tagDatas, "tagDatas");
        this.tagDatas = tagDatas;
    }
}

/*
 * A list item of the upload-tag type carrying a mutable list of tag strings; its equality, hash
 * and text form depend only on that list.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UploadTagListItem extends ListItem {
    public List<String> tagList;

    public UploadTagListItem(List<String> tagList) {
        super(ItemType.UPLOAD_TAG);
        this.tagList = tagList;
    }

    @Override
    public String toString() {
        return TextJoiner.join("UploadTagListItem(tagList=", this.tagList, ")");
    }

    @Override
    public int hashCode() {
        // tagList must be non-null here, because hashCode is called on it directly.
        return this.tagList.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UploadTagListItem))
            return false;
        UploadTagListItem otherItem = (UploadTagListItem) other;
        // Lists compare element by element in order, so equal tags in a different order make the
        // items unequal.
        return Intrinsics.areEqual(this.tagList, otherItem.tagList);
    }
}

/*
 * Describes one local album entry: its first media URI, file path, item count, selection flag and
 * filter type. equals, hashCode and toString compare or print all five fields.
 */
package unnamed;

import android.net.Uri;

import com.netease.boo.model.ListFilter;
import kotlin.jvm.internal.Intrinsics;

public final class LocalAlbumIndex {

    public final Uri firstMediaUri;
    public final String filePath;
    /**
     * size, isSelected and type can change but feed equals and hashCode, so changing them changes
     * the object's hash.
     */
    public int size;
    public boolean isSelected;
    public ListFilter type;

    public LocalAlbumIndex(Uri uri, String path, int count, boolean selected, ListFilter listFilter) {
        // firstMediaUri and filePath are checked for null here, which lets hashCode call hashCode
        // on them directly.
        Intrinsics.checkNotNullParameter(uri, "firstMediaUri");
        Intrinsics.checkNotNullParameter((Object)path, "filePath");
        this.firstMediaUri = uri;
        this.filePath = path;
        this.size = count;
        this.isSelected = selected;
        this.type = listFilter;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LocalAlbumIndex)) {
            return false;
        }
        LocalAlbumIndex other = (LocalAlbumIndex)object;
        if (!Intrinsics.areEqual(this.firstMediaUri, other.firstMediaUri)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.filePath, (Object)other.filePath)) {
            return false;
        }
        if (this.size != other.size) {
            return false;
        }
        if (this.isSelected != other.isSelected) {
            return false;
        }
        // Filter types are compared by identity, not with equals.
        if (this.type != other.type) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in order with multiplier 31: ((((uri*31 + path)*31 + size)*31 +
        // selected)*31) + type, where selected counts as 1 or 0.
        int hash = this.firstMediaUri.hashCode() * 31;
        int withSize = ((hash + this.filePath.hashCode()) * 31 + this.size) * 31;
        int withSelected = (withSize + (this.isSelected ? 1 : 0)) * 31;
        return this.type.hashCode() + withSelected;
    }

    public String toString() {
        Uri firstMediaUri = this.firstMediaUri;
        String filePath = this.filePath;
        int size = this.size;
        boolean isSelected = this.isSelected;
        ListFilter type = this.type;
        return "LocalAlbumIndex(firstMediaUri=" + firstMediaUri + ", filePath=" + filePath + ", size=" + size + ", isSelected=" + isSelected + ", type=" + type + ")";
    }
}

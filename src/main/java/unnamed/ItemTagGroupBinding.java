/*
 * Inflates the tag group row and looks up its cover, name and count views by id once, so callers
 * can fill them without searching again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.qin.R;

/** View binding of item_tag_group.xml (a tag group's cover, name and count). */
public final class ItemTagGroupBinding {
    public final View root;
    public final TextView countTextView;
    public final ImageView tagCoverImageView;
    public final TextView tagTextView;

    public ItemTagGroupBinding(View root, TextView countTextView, ImageView tagCoverImageView, TextView tagTextView) {
        this.root = root;
        this.countTextView = countTextView;
        this.tagCoverImageView = tagCoverImageView;
        this.tagTextView = tagTextView;
    }

    public View getRoot() {
        return root;
    }

    public static ItemTagGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a non-null parent and attachToParent true, LayoutInflater.inflate returns the
        // parent rather than the new row, so the id lookups below then search the parent.
        View root = inflater.inflate(R.layout.item_tag_group, parent, attachToParent);
        return new ItemTagGroupBinding(root, root.findViewById(R.id.countTextView), root.findViewById(R.id.tagCoverImageView),
                root.findViewById(R.id.tagTextView));
    }
}

/*
 * Holds the tag menu's root view and its delete and rename entries, found once by id in inflate.
 * The root comes back unattached, and the caller places it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.qin.R;

/** View binding of popup_window_tag_operation.xml (a tag's rename and delete menu). */
public final class PopupWindowTagOperationBinding {
    public final View root;
    public final TextView deleteTagTextView;
    public final TextView renameTextView;

    public PopupWindowTagOperationBinding(View root, TextView deleteTagTextView, TextView renameTextView) {
        this.root = root;
        this.deleteTagTextView = deleteTagTextView;
        this.renameTextView = renameTextView;
    }

    public View getRoot() {
        return root;
    }

    public static PopupWindowTagOperationBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container.
        View root = inflater.inflate(R.layout.popup_window_tag_operation, null, false);
        // The generic findViewById takes TextView from the parameter type. A missing id leaves the
        // field null, since nothing checks it.
        return new PopupWindowTagOperationBinding(root, root.findViewById(R.id.deleteTagTextView), root.findViewById(R.id.renameTextView));
    }
}

/*
 * Handles a tap on a MemberItem in the album-creation member list. It first clears focus from the
 * nickname field, then takes one of three paths. While grandparents are hidden, tapping the OTHER
 * relation expands the adapter with grandparent rows. Tapping an OTHER item with an empty name
 * logs an input event and opens a bottom-sheet dialog whose save goes to NameInputListener. Any
 * other tap logs the same event and records the item's name and relation on the activity as the
 * selection. The expand and select paths both end by refreshing the activity's next-button state;
 * the dialog path does not.
 */
package unnamed;

import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Relation;
import com.netease.boo.ui.CreateAlbumActivity;
import com.netease.boo.util.view.BaseBottomSheet;
import com.netease.qin.R;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CreateAlbumInputAction extends Lambda implements Function1 {

    public final CreateAlbumActivity activity;
    public final MemberSelectAdapter adapter;
    public final RecyclerView recyclerView;

    public CreateAlbumInputAction(CreateAlbumActivity activity, MemberSelectAdapter adapter, RecyclerView recyclerView) {
        super(1);
        this.activity = activity;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public Object invoke(Object o) {
        MemberItem it = (MemberItem) o;
        Intrinsics.checkNotNullParameter(it, "it");
        ((EditText) activity.findViewById(com.netease.qin.R.id.nicknameEditText)).clearFocus();
        // Expanding only happens once, because showGrandparents is set before the rows are added.
        if (it.relation == Relation.OTHER && !adapter.showGrandparents) {
            if (!adapter.showGrandparents) {
                adapter.showGrandparents = true;
                adapter.addGrandparentItems();
                // The insertion is reported as four rows starting at position 2. This must match
                // where and how many rows addGrandparentItems adds, or the RecyclerView's view of
                // the list goes out of step with the adapter.
                adapter.notifyItemRangeInserted(2, 4);
                adapter.notifyItemChanged(adapter.items.size() - 1);
            }
            activity.updateNextButtonState();
            return Unit.INSTANCE;
        }
        // This branch is only reached with grandparents already shown, since the earlier branch
        // returns for OTHER while they are hidden.
        if (it.relation == Relation.OTHER && it.name.length() == 0) {
            Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("from", "relation_name"));
            SdkHolder.getSdk().logEvent("create_child_input", map);
            RecyclerView view = recyclerView;
            Intrinsics.checkNotNullExpressionValue(view, "");
            String title = ViewExtensionsKt.getStringRes(view, R.string.editor_dialog_member_name_title);
            // The dialog uses close navigation and a fixed label for its confirm button.
            MemberNameDialog dialog = new MemberNameDialog(title, com.netease.qin.R.layout.dialog_bottom_member_name_editor, BaseBottomSheet.NavigationType.CLOSE, "完成");
            NameInputListener nameInputListener = new NameInputListener(activity, adapter);
            dialog.setSaveAction(nameInputListener);
            FragmentManager manager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");
            dialog.showDialog("", manager);
        } else {
            Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("from", "relation_name"));
            SdkHolder.getSdk().logEvent("create_child_input", map);
            // The selection lives on the activity, so the next-button state is recalculated right
            // after it changes.
            activity.selectedMemberName = it.name;
            activity.selectedMemberRole = it.relation;
            activity.updateNextButtonState();
        }
        return Unit.INSTANCE;
    }
}

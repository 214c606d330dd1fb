/*
 * Handles a click on the add-tag control of a tag-selection screen. When the screen's selected
 * tags have reached the limit held in its memberId field, it shows a toast. Otherwise it opens a
 * text-edit dialog for a new tag name. The two tag-list references it was built with are passed
 * unchanged to the TagSelectionCallback that runs when the dialog is confirmed.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.netease.qin.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class AddTagClickListener extends Lambda implements Function1 {
    public final BaseSelectTagActivity fragment;
    /**
     * Held as Ref.ObjectRef so this listener and the callback it creates share one mutable slot
     * for each list.
     */
    public final Ref.ObjectRef<List<MediaTag>> selectedTags;
    public final Ref.ObjectRef<List<MediaTag>> allTags;

    public AddTagClickListener(BaseSelectTagActivity baseSelectTagActivity, Ref.ObjectRef<List<MediaTag>> objectRef, Ref.ObjectRef<List<MediaTag>> objectRef2) {
        super(1);
        this.fragment = baseSelectTagActivity;
        this.selectedTags = objectRef;
        this.allTags = objectRef2;
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        // The limit check uses the screen's own selectedTags list, not the reference held here. A
        // size equal to memberId already counts as full, so with a limit of 5 the dialog opens
        // only while 0 to 4 tags are selected.
        if (this.fragment.selectedTags.size() >= this.fragment.memberId) {
            BaseSelectTagActivity baseSelectTagActivity = this.fragment;
            String string = baseSelectTagActivity.getString(R.string.add_tag_selected_out_max_size_tip);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.add_t…elected_out_max_size_tip)");
            ViewUtils.showToast(baseSelectTagActivity, string);
        } else {
            TextEditDialog.TextEditArgs textEditArgs = new TextEditDialog.TextEditArgs();
            String string2 = this.fragment.getResources().getString(R.string.add_tag_title);
            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.add_tag_title)");
            Intrinsics.checkNotNullParameter(string2, "str");
            Intrinsics.checkNotNullParameter(string2, "<set-?>");
            textEditArgs.title = string2;
            Intrinsics.checkNotNullParameter("提交", "str");
            Intrinsics.checkNotNullParameter("提交", "<set-?>");
            textEditArgs.confirmText = "提交";
            // A configured tag-name length of zero or less leaves maxLength at the dialog's
            // default, so only a positive setting limits input.
            int i = AppPreferences.INSTANCE.getAndroidConfig().getMediaTag().getTagNameMaxLength();
            if (i > 0) {
                textEditArgs.maxLength = i;
            }
            // The callback gets the same Ref.ObjectRef references this listener holds, so it works on the
            // same selected and all tag lists.
            TagSelectionCallback callback = new TagSelectionCallback(this.fragment, this.selectedTags, this.allTags);
            Intrinsics.checkNotNullParameter(callback, "listener");
            textEditArgs.onConfirm = callback;
            BaseSelectTagActivity baseSelectTagActivity2 = this.fragment;
            TextEditDialog textEditDialog = new TextEditDialog();
            textEditDialog.args = textEditArgs;
            FragmentManager fragmentManager = baseSelectTagActivity2.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            // The canonical class name serves as the fragment tag for the shown dialog.
            textEditDialog.show(fragmentManager, TextEditDialog.class.getCanonicalName());
        }
        return Unit.INSTANCE;
    }
}

/*
 * Handles the name entered when renaming a tag on the tag album screen. The text is trimmed first.
 * A blank result shows a toast and stops. A name not among the existing tags starts the rename
 * coroutine on the main scope at once. A taken name opens a confirmation dialog whose merge button
 * starts the same rename. The activity, original tag and tag array are captured at construction
 * and not changed.
 */
package unnamed;

import com.netease.boo.ui.TagAlbumActivity;

import java.util.Objects;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class RenameTagListener extends Lambda implements Function1 {
    public final TagAlbumActivity activity;
    public final String originalTag;
    public final String[] existingTags;

    @Override
    public Object invoke(Object o) {
        String newTagName = (String) o;
        Intrinsics.checkNotNullParameter(newTagName, "newTagName");
        TagAlbumActivity activity = this.activity;
        String originalTag = this.originalTag;
        String[] existingTags = this.existingTags;
        TagAlbumActivity.Companion companion = TagAlbumActivity.Companion;
        Objects.requireNonNull(activity);
        // Trimming before both the blank check and the lookup means " work " is treated as "work"
        // in each.
        String trimmedName = StringsKt.trim((CharSequence) newTagName).toString();
        if (StringsKt.isBlank(trimmedName)) {
            String string = activity.getString(com.netease.qin.R.string.tag_album_toast_empty_tag_name);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.tag_album_toast_empty_tag_name)");
            ViewUtils.showToast(activity, string);
        } else if (!ArraysKt.contains(existingTags, trimmedName)) {
            CoroutineKt.launchMain(activity, (scope, continuation) -> TagRenameCoroutineKt.TagRenameCoroutine(activity, trimmedName, originalTag, continuation));
        } else {
            // The name is already taken: ask before merging into the existing tag
            String string = activity.getString(com.netease.qin.R.string.tag_album_dialog_confirm_rename_content);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.tag_a\u2026g_confirm_rename_content)");
            // The format string receives the trimmed name for two placeholders.
            String message = String.format(string, trimmedName, trimmedName);
            MessageDialog dialog = new MessageDialog(activity, message);
            dialog.cancelable = false;
            dialog.negativeText = activity.getString(com.netease.qin.R.string.cancel);
            // No action is attached to cancel, so only the positive button leads to a rename.
            dialog.negativeCallback = null;
            String mergeText = activity.getString(com.netease.qin.R.string.tag_album_dialog_confirm_rename_merge);
            dialog.positiveText = mergeText;
            // Merging renames the tag to the taken name; the server joins the two.
            dialog.positiveCallback = () -> {
                CoroutineKt.launchMain(activity, (scope, continuation) -> TagRenameCoroutineKt.TagRenameCoroutine(activity, trimmedName, originalTag, continuation));
                return Unit.INSTANCE;
            };
            dialog.show();
        }
        return Unit.INSTANCE;
    }

    public RenameTagListener(TagAlbumActivity activity, String originalTag, String[] existingTags) {
        super(1);
        this.activity = activity;
        this.originalTag = originalTag;
        this.existingTags = existingTags;
    }
}

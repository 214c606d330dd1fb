/*
 * Click handler written as a one-argument Kotlin function. It opens the avatar preview screen for
 * one child, passing the child's id, name and avatar, a placeholder resource and whether the child
 * grants MEMBER_MODIFY, then returns Unit.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.ui.ChildInfoActivity;
import com.netease.boo.ui.avatarPreview.ChildAvatarPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChildAvatarPreviewClick extends Lambda implements Function1 {
    public final ChildInfoActivity activity;
    public final Child child;

    public ChildAvatarPreviewClick(ChildInfoActivity childInfoActivity, Child child) {
        super(1);
        this.activity = childInfoActivity;
        this.child = child;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        ChildAvatarPreviewActivity.Companion companion = ChildAvatarPreviewActivity.Companion;
        ChildInfoActivity childInfoActivity = this.activity;
        Child child = this.child;
        // The second launch argument is always null. The permission flag is computed when the
        // click happens, not when the handler is built.
        companion.launch(childInfoActivity, null, child.getId(), child.getName(), child.getAvatar(), ChildPlaceholders.getPlaceholderRes(child), this.child.hasPermissions(MemberRole.MEMBER_MODIFY));
        return Unit.INSTANCE;
    }
}

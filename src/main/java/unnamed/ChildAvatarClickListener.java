package unnamed;

import android.view.View;

import com.netease.boo.model.Child;
import android.content.Intent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the avatar preview for this child. Editing is allowed only when the user holds
 * MEMBER_MODIFY for the child.
 */
public final class ChildAvatarClickListener extends Lambda implements Function1 {

    public final AlbumFragment avatarSource;
    public final Child child;

    public ChildAvatarClickListener(AlbumFragment avatarSource, Child child) {
        super(1);
        this.avatarSource = avatarSource;
        this.child = child;
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        // The member type code and permission flag are computed at click time, so they follow the
        // child's current state.
        // the child avatar preview is opened by its class name
        Intent intent = new Intent().setClassName(avatarSource.requireContext(), "com.netease.boo.ui.avatarPreview.ChildAvatarPreviewActivity");
        intent.putExtra("modify_avatar", child.hasPermissions(MemberRole.MEMBER_MODIFY));
        intent.putExtra("child_id", child.getId());
        intent.putExtra("nickname", child.getName());
        intent.putExtra("avatar_url", child.getAvatar());
        intent.putExtra("placeholder_res_id", ChildPlaceholders.INSTANCE.getPlaceholderRes(child));
        avatarSource.launchActivity(intent, null);
        return Unit.INSTANCE;
    }

}

package unnamed;

import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.ui.avatarPreview.ChildAvatarPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens the avatar preview for this child. Editing is allowed only when the user holds
 * MEMBER_MODIFY for the child.
 */
public final class ChildAvatarClickListener extends a11 implements Function1 {

    public final AlbumFragment avatarSource;
    public final Child child;

    public ChildAvatarClickListener(AlbumFragment avatarSource, Child child) {
        super(1);
        this.avatarSource = avatarSource;
        this.child = child;
    }

    @Override
    public Object invoke(Object it) {
        ei0.e((View) it, "it");
        // The member type code and permission flag are computed at click time, so they follow the
        // child's current state.
        ChildAvatarPreviewActivity.Companion.launch(
                ChildAvatarPreviewActivity.Companion,
                avatarSource,
                null,
                child.id,
                child.name,
                child.avatar,
                ChildUtils.getMemberTypeCode(child),
                child.hasPermissions(MemberRole.MEMBER_MODIFY),
                2
        );
        return Unit.INSTANCE;
    }

}

package unnamed;

import android.view.View;

import com.netease.boo.model.Member;
import com.netease.boo.model.User;
import com.netease.boo.ui.ManageMemberActivity;
import com.netease.boo.ui.avatarPreview.UserAvatarPreviewActivity;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AvatarClickHandler extends Lambda implements Function1 {
    public final ManageMemberActivity activity;

    public AvatarClickHandler(ManageMemberActivity manageMemberActivity) {
        super(1);
        this.activity = manageMemberActivity;
    }

    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        UserAvatarPreviewActivity.Companion companion = UserAvatarPreviewActivity.Companion;
        ManageMemberActivity manageMemberActivity = this.activity;
        Launchable createActivityLauncher = ViewUtils.createActivityLauncher(manageMemberActivity);
        Member member = manageMemberActivity.member;
        String str = null;
        if (member != null) {
            String avatar = member.avatar;
            String nickname = member.nickname;
            String userId = member.userId;
            User user2 = AppPreferences.INSTANCE.getUser2();
            // The last argument is true only when the member's userId equals the signed-in user's
            // userId. With no stored user it compares against null.
            UserAvatarPreviewActivity.Companion.launch$default(companion, createActivityLauncher, null, nickname, avatar, R.drawable.avatar_member_placeholder, Intrinsics.areEqual(userId, user2 != null ? user2.userId : str), 2);
            return Unit.INSTANCE;
        }
        // Reached only when the activity's member was never assigned. It throws instead of opening
        // the preview.
        Intrinsics.throwUninitializedPropertyAccessException("member");
        throw null;
    }
}

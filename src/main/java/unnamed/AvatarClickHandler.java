/*
 * Click callback that opens an avatar preview screen for the member held by the manage-member
 * activity. When invoked with the clicked view, it reads that member and builds an explicit intent
 * carrying the nickname, avatar URL, a placeholder drawable and a flag saying whether the member
 * is the signed-in user. It then launches the intent through the activity. If the member was never
 * assigned, it throws Kotlin's uninitialized-property exception instead.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Member;
import com.netease.boo.model.User;
import com.netease.boo.ui.ManageMemberActivity;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarClickHandler extends Lambda implements Function1 {
    /**
     * Activity whose member is read and which launches the preview; it is captured once when the
     * handler is built.
     */
    public final ManageMemberActivity activity;

    public AvatarClickHandler(ManageMemberActivity manageMemberActivity) {
        super(1);
        this.activity = manageMemberActivity;
    }

    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        ManageMemberActivity manageMemberActivity = this.activity;
                Member member = manageMemberActivity.member;
        String str = null;
        if (member != null) {
            String avatar = member.getAvatar();
            String nickname = member.getNickname();
            String userId = member.getUserId();
            User user2 = AppPreferences.INSTANCE.getUser2();
            // The last argument is true only when the member's userId equals the signed-in user's
            // userId. With no stored user it compares against null.
            // The member's avatar preview (UserAvatarPreviewActivity, brought with the login screens) is named by class.
            android.content.Intent intent = new android.content.Intent().setClassName(manageMemberActivity, "com.netease.boo.ui.avatarPreview.UserAvatarPreviewActivity");
            intent.putExtra("modify_avatar", Intrinsics.areEqual(userId, user2 != null ? user2.getUserId() : str));
            intent.putExtra("nickname", nickname);
            intent.putExtra("avatar_url", avatar);
            // Drawable the preview can show while the avatar URL loads or when it is empty.
            intent.putExtra("placeholder_res_id", R.drawable.avatar_member_placeholder);
            manageMemberActivity.launchActivity(intent, null);
            return Unit.INSTANCE;
        }
        // Reached only when member is null, meaning the lateinit-style property was read before
        // being set; this call always throws.
        Intrinsics.throwUninitializedPropertyAccessException("member");
        // Never runs, because the call above always throws; it gives the method a terminating
        // statement on this path.
        throw null;
    }
}

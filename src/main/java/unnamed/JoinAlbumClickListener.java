/*
 * Handles a click on the join-album button. The member name comes from the nickname field when the
 * selected relation is OTHER, and from the selected member otherwise. If the stored user has no
 * avatar, the user is sent to pick one, with the child id, name, relation value and avatar bytes
 * passed along. Otherwise JoinAlbumContinuation is launched at once. selfMember must be set on the
 * activity before a click, or the null checks throw.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.model.Relation;
import com.netease.boo.model.User;
import com.netease.boo.network.response.ChildPubIdInfo;
import com.netease.boo.ui.joinAlbum.ChangeUserPickAvatarActivity;
import com.netease.boo.ui.joinAlbum.JoinAlbumActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class JoinAlbumClickListener extends Lambda implements Function1 {

    public final JoinAlbumActivity activity;
    public final String childId;

    @Override
    public Object invoke(Object obj) {
        String memberName;
        Intrinsics.checkNotNullParameter((View) obj, "it");
        MemberItem memberItem = this.activity.selfMember;
        Intrinsics.checkNotNull(memberItem);
        // Only the OTHER relation uses the typed nickname, trimmed of surrounding whitespace;
        // every other relation uses the member's own name.
        if (memberItem.relation == Relation.OTHER) {
            memberName = this.activity.getBinding().memberNicknameEditText.getText().toString().trim();
        } else {
            MemberItem memberItem2 = this.activity.selfMember;
            Intrinsics.checkNotNull(memberItem2);
            memberName = memberItem2.name;
        }
        MemberItem memberItem3 = this.activity.selfMember;
        Intrinsics.checkNotNull(memberItem3);
        Relation relation = memberItem3.relation;
        AppPreferences preferences = AppPreferences.INSTANCE;
        User user = preferences.getUser2();
        String str = null;
        if (user != null) {
            str = user.getAvatar();
        }
        // A missing user, a null avatar and a blank avatar all count as having no avatar, and all
        // route to the avatar picker first.
        if (str == null || StringsKt.isBlank(str)) {
            LockCheckActivity launchable = this.activity;
            // The picker is started for a result under request code 161, so the activity can
            // recognise its answer.
            Integer requestCode = 161;
            byte[] avatarBytes = this.activity.avatarBytes;
            String childIdValue = this.childId;
            String memberType = relation.value;
            ChildPubIdInfo childPubIdInfo = JoinAlbumActivity.childPubIdInfo;
            Intrinsics.checkNotNullParameter(launchable, "launchable");
            Intrinsics.checkNotNullParameter(childIdValue, "childId");
            Intrinsics.checkNotNullParameter(memberName, "memberName");
            Intrinsics.checkNotNullParameter(memberType, "memberType");
            // The pub id info travels through a static field on the picker class, not the intent,
            // so it has to be set before the activity starts.
            ChangeUserPickAvatarActivity.cachedPubIdInfo = childPubIdInfo;
            Intent intent = new Intent(launchable, ChangeUserPickAvatarActivity.class);
            intent.putExtra("arg_avatar_array", avatarBytes);
            intent.putExtra("arg_child_id", childIdValue);
            intent.putExtra("arg_member_name", memberName);
            intent.putExtra("arg_member_type", memberType);
            launchable.startActivityForResult(intent, requestCode);
        } else {
            JoinAlbumActivity activity2 = this.activity;
            CoroutineKt.launchMain(activity2, new JoinAlbumContinuation(this.childId, activity2, memberName, relation));
        }
        return Unit.INSTANCE;
    }

    public JoinAlbumClickListener(JoinAlbumActivity joinAlbumActivity, String childId) {
        super(1);
        this.activity = joinAlbumActivity;
        this.childId = childId;
    }
}

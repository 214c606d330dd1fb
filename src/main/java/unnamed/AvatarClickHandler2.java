/*
 * Opens the full avatar preview for a moment's author when the avatar view is clicked. The clicked
 * view is only checked for null; the host's launchable starts the preview with the author's
 * nickname, the captured avatar URL and a member placeholder drawable.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.User;
import com.netease.boo.ui.avatarPreview.UserAvatarPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarClickHandler2 extends Lambda implements Function1 {

  public final String avatarUrl;
  public final MomentHeaderItem moment;
  public final LaunchableViewHolder host;

  public AvatarClickHandler2(LaunchableViewHolder host, MomentHeaderItem moment, String avatarUrl) {
    super(1);
    this.host = host;
    this.moment = moment;
    this.avatarUrl = avatarUrl;
  }

  @Override
  public Object invoke(Object o) {
    Intrinsics.checkNotNullParameter((View) o, "it");
    Launchable launchable = host.launchable;
    String userName = moment.author.getNickname();
    String userId = moment.author.getId();

    User user = AppPreferences.INSTANCE.getUser2();
    String userId2 = user == null ? null : user.getUserId();
    // The author counts as the main user when the author's id equals the id of the user stored in
    // AppPreferences; with no stored user the compared id is null.
    final boolean isMainUser = Intrinsics.areEqual(userId, userId2);
    UserAvatarPreviewActivity.Companion.launch(launchable, null, userName, avatarUrl,
        com.netease.qin.R.drawable.avatar_member_placeholder, isMainUser);
    return Unit.INSTANCE;
  }
}

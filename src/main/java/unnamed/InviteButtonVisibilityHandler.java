/*
 * Enables or disables the two invite actions of an InviteMemberActivity based on the Editable it
 * receives. Empty text disables both actions. Other text enables the "other" action, and enables
 * the Wechat button only when canInviteByWechat is set.
 */
package unnamed;

import com.netease.qin.R;

import android.text.Editable;
import android.widget.Button;
import android.widget.TextView;

import com.netease.boo.ui.InviteMemberActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class InviteButtonVisibilityHandler extends Lambda implements Function1 {
	public final InviteMemberActivity activity;
	public final boolean canInviteByWechat;

	@Override
	public Object invoke(Object p1) {
		Editable it = (Editable)p1;
		// Null input skips this branch and is handled like non-empty text.
		if (it != null && it.length() == 0) {
			Button button = (Button)activity.findCachedView(R.id.inviteByWechatButton);
			Intrinsics.checkNotNullExpressionValue(button, "inviteByWechatButton");
			ViewExtensionsKt.disableView(button);
			TextView textView = (TextView)activity.findCachedView(R.id.inviteByOtherTextView);
			Intrinsics.checkNotNullExpressionValue(textView, "inviteByOtherTextView");
			ViewExtensionsKt.disableView(textView);
			return Unit.INSTANCE;
		}
		// When canInviteByWechat is false, the button keeps its current state and stays disabled
		// if an earlier empty input disabled it.
		if (canInviteByWechat) {
			Button button = (Button)activity.findCachedView(R.id.inviteByWechatButton);
			Intrinsics.checkNotNullExpressionValue(button, "inviteByWechatButton");
			ViewExtensionsKt.enableView(button);
		}
		TextView textView = (TextView)activity.findCachedView(R.id.inviteByOtherTextView);
		Intrinsics.checkNotNullExpressionValue(textView, "inviteByOtherTextView");
		ViewExtensionsKt.enableView(textView);
		// Unit is the required result of this one-argument function.
		return Unit.INSTANCE;
	}

	public InviteButtonVisibilityHandler(InviteMemberActivity inviteMemberActivity, boolean canInviteByWechat) {
		super(1);
		this.activity = inviteMemberActivity;
		this.canInviteByWechat = canInviteByWechat;
	}
}

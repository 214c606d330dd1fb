/*
 * Click callback for one share channel in the invite dialog. It logs the channel name as an
 * analytics event, shows the dialog's loading view and disables its invite buttons. It then
 * launches one of two coroutines on a new main scope: a first invitation when the dialog's
 * memberId is blank, or a repeat invitation for that member otherwise. Both coroutines receive the
 * tapped channel and a second channel in which MORE is replaced by COPY.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.netease.boo.model.Relation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ShareTargetClickHandler extends Lambda implements Function1 {
    public final ShareChannel shareTarget;
    public final InviteMemberDialog dialog;

    public ShareTargetClickHandler(ShareChannel shareChannel, InviteMemberDialog inviteMemberDialog) {
        super(1);
        this.shareTarget = shareChannel;
        this.dialog = inviteMemberDialog;
    }

    @Override
    public Object invoke(Object obj) {
        String channelName;
        View view = (View) obj;
        ShareChannel more = ShareChannel.MORE;
        Intrinsics.checkParameterIsNotNull(view, "it");
        ShareChannel copy = ShareChannel.COPY;
        // Names follow enum ordinals, so reordering ShareChannel's constants would change the
        // logged names without any compile error; an ordinal above 4 throws
        // NoWhenBranchMatchedException.
        switch (this.shareTarget.ordinal()) {
            case 0:
                channelName = "wechat";
                break;
            case 1:
                channelName = "qq";
                break;
            case 2:
                channelName = "sms";
                break;
            case 3:
                channelName = "copy";
                break;
            case 4:
                channelName = "more";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        new AnalyticsEvent2(channelName, 6).track();
        String currentMemberId = this.dialog.memberId;
        // memberId, memberType and memberName are late-initialized dialog fields; reading one
        // before it is set throws instead of passing null on.
        if (currentMemberId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("memberId");
            throw null;
        }
        // A blank id, such as an empty string or only spaces, means there is no member yet, so the
        // invitation is built from the relation and name instead.
        if (StringsKt.isBlank(currentMemberId)) {
            InviteMemberDialog inviteMemberDialog = this.dialog;
            Relation relation = inviteMemberDialog.memberType;
            if (relation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("memberType");
                throw null;
            }
            String memberName = inviteMemberDialog.memberName;
            if (memberName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("memberName");
                throw null;
            }
            ShareChannel shareChannel = this.shareTarget;
            ProgressBar progressBar = (ProgressBar) inviteMemberDialog.findCachedView(com.netease.qin.R.id.loadingView);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "loadingView");
            // The loading view is shown and the buttons are disabled before the request starts, so
            // the buttons are already off while it runs.
            ViewExtensionsKt.fadeIn(progressBar);
            inviteMemberDialog.setInviteButtonsEnabled(false);
            // Each click creates its own MainScope; the coroutine gets the original channel and,
            // as its last argument, COPY in place of MORE.
            CoroutineKt.launchMain(kotlinx.coroutines.CoroutineScopeKt.MainScope(), new InviteDialogSendInvitationCoroutine(inviteMemberDialog, shareChannel, relation, memberName, shareChannel == more ? copy : shareChannel));
        } else {
            InviteMemberDialog inviteMemberDialog = this.dialog;
            String memberId = inviteMemberDialog.memberId;
            if (memberId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("memberId");
                throw null;
            }
            ShareChannel shareChannel = this.shareTarget;
            ProgressBar progressBar = (ProgressBar) inviteMemberDialog.findCachedView(com.netease.qin.R.id.loadingView);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "loadingView");
            ViewExtensionsKt.fadeIn(progressBar);
            inviteMemberDialog.setInviteButtonsEnabled(false);
            CoroutineKt.launchMain(kotlinx.coroutines.CoroutineScopeKt.MainScope(), new InviteAgainContinuation(inviteMemberDialog, shareChannel, memberId, shareChannel == more ? copy : shareChannel));
        }
        return Unit.INSTANCE;
    }
}

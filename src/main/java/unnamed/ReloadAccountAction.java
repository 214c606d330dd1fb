package unnamed;

import com.netease.boo.ui.AccountManageActivity;
import com.netease.boo.util.view.LoadingView;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Click action on the account screen that shows a restarted loading view, turns off the
 * delete-account control, then starts logout on the main coroutine scope.
 */
public final class ReloadAccountAction extends Lambda implements Function0 {
	public final AccountManageActivity activity;

    public ReloadAccountAction(AccountManageActivity accountManageActivity) {
        super(0);
        this.activity = accountManageActivity;
    }

    @Override
    public Object invoke() {
        ((LoadingView) this.activity.findCachedView(R.id.loadingView)).restartLoading();
        AccountManageActivity.setDeleteAccountEnabled(this.activity, false);
		// Logout runs as a coroutine, so this returns Unit right away without waiting for it.
		CoroutineKt.launchMain(this.activity, (scope, cont) -> new LogoutCoroutine(this.activity).logout(cont));
        return Unit.INSTANCE;
    }
}

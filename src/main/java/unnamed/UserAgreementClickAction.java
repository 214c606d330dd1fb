package unnamed;

import android.view.View;
import android.widget.TextView;

import com.netease.boo.ui.AboutPeekabooActivity;
import com.netease.boo.ui.LicenseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserAgreementClickAction extends Lambda implements Function1 {
	public final AboutPeekabooActivity activity;

    public UserAgreementClickAction(AboutPeekabooActivity aboutPeekabooActivity) {
        super(1);
        this.activity = aboutPeekabooActivity;
    }

	@Override
	public Object invoke(Object e) {
        Intrinsics.e((View) e, "it");
        LicenseActivity.Companion companion = LicenseActivity.Companion;
        AboutPeekabooActivity activity = this.activity;
        // The title is whatever userAgreementTextView shows at the time of the click. The
        // agreement page address is fixed here.
        LicenseActivity.Companion.launch$default(companion, activity, null, ((TextView) activity.findCachedViewById(ViewIds2.userAgreementTextView)).getText().toString(), "https://app.example/html/agreement/yonghuxieyi.html", 2);
        return Unit.INSTANCE;
    }
}

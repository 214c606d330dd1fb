/*
 * Click handler on the about screen that opens LicenseActivity for the user agreement, using the
 * text shown in userAgreementTextView and a fixed agreement page address.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.netease.boo.ui.AboutPeekabooActivity;
import com.netease.boo.ui.LicenseActivity;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UserAgreementClickAction extends Lambda implements Function1 {
	public final AboutPeekabooActivity activity;

    public UserAgreementClickAction(AboutPeekabooActivity aboutPeekabooActivity) {
        super(1);
        this.activity = aboutPeekabooActivity;
    }

	@Override
	public Object invoke(Object e) {
        // Throws if the clicked view is null, before the activity is launched.
        Intrinsics.checkNotNullParameter((View) e, "it");
        AboutPeekabooActivity activity = this.activity;
        // The text is read at click time, so it matches whatever the label shows at that moment.
        LicenseActivity.launch(activity, null, ((TextView) activity.findViewById(R.id.userAgreementTextView)).getText().toString(), "https://app.example/html/agreement/yonghuxieyi.html");
        return Unit.INSTANCE;
    }
}

/*
 * Kotlin one-argument lambda run on a click in the about screen. It opens LicenseActivity with
 * null, the text currently shown in the ICP text view and a fixed web address.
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

public final class IcpClickListener extends Lambda implements Function1 {

    public final AboutPeekabooActivity activity;

    public IcpClickListener(AboutPeekabooActivity aboutPeekabooActivity) {
        super(1);
        this.activity = aboutPeekabooActivity;
    }

    @Override
    public Object invoke(Object view) {
        // The clicked view is only checked for null; the text is taken from the activity, not from
        // it.
        Intrinsics.checkNotNullParameter((View) view, "it");

        AboutPeekabooActivity activity = this.activity;
        // The text is read at click time, so it reflects any change made to the view after this
        // listener was built.
        LicenseActivity.launch(activity, null, ((TextView) activity.findViewById(R.id.icpTextView)).getText().toString(), "https://beian.miit.gov.cn/");
        return Unit.INSTANCE;
    }
}

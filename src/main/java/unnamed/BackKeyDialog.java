package unnamed;

import android.app.Dialog;
import android.view.KeyEvent;

import com.netease.boo.ui.MainActivity;
import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class BackKeyDialog extends Dialog {
    public BackKeyDialog(MainActivity activity) {
        super(activity, R.style.NormalDialogStyle);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Back reports on any key-up. Escape reports only for a tracked, uncancelled
        // press. Default handling still runs either way.
        if (keyCode == KeyEvent.KEYCODE_BACK || (keyCode == KeyEvent.KEYCODE_ESCAPE && event.isTracking() && !event.isCanceled())) {
            new TrackingEvent(5).track();
        }
        return super.onKeyUp(keyCode, event);
    }
}

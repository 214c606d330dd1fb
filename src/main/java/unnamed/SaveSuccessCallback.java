/*
 * Two-argument callback that takes a Uri and a File and ignores both. It shows a short toast with
 * a fixed success message, using the host's context.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SaveSuccessCallback extends Lambda implements Function2 {
    public final CoroutineScopeHolder host;

    public SaveSuccessCallback(CoroutineScopeHolder host) {
        super(2);
        this.host = host;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The casts still run, so an argument of another type throws ClassCastException.
        Uri uri = (Uri) p1;
        File file = (File) p2;
        Toast.makeText(host.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}

/*
 * Shared two-argument function object that casts its arguments to Uri and File, then returns Unit
 * without using them; ExternalMediaDownloadTask passes it to ImageSaver.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class GrantedUriCallback extends Lambda implements kotlin.jvm.functions.Function2 {
    @Override
    public Object invoke(Object obj, Object obj1) {
        Uri uri = (Uri) obj;
        File file = (File) obj1;
        return Unit.INSTANCE;
    }

    public static final GrantedUriCallback INSTANCE = new GrantedUriCallback();

    public GrantedUriCallback() {
        super(2);
    }
}

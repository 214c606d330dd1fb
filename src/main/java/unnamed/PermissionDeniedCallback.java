/*
 * Shared no-argument function object that does nothing and returns Unit; ExternalMediaDownloadTask
 * passes it to MediaSaver for its first branch.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionDeniedCallback extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public static final PermissionDeniedCallback INSTANCE = new PermissionDeniedCallback();

    public PermissionDeniedCallback() {
        super(0);
    }
}

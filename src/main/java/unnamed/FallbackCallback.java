/*
 * Shared no-argument function object that does nothing and returns Unit; ExternalMediaDownloadTask
 * passes it to ImageSaver.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FallbackCallback extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public static final FallbackCallback INSTANCE = new FallbackCallback();

    public FallbackCallback() {
        super(0);
    }
}

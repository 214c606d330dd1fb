/*
 * Returns from c() the Random held in a RandomThreadLocal, so each thread gets its own instance.
 */
package unnamed;

import java.util.Random;
import kotlin.jvm.internal.Intrinsics;

public final class RandomProvider extends e0 {
    public final RandomThreadLocal implStorage = new RandomThreadLocal();

    @Override
    public Random c() {
        Object obj = this.implStorage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}

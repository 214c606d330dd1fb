/*
 * Kotlin one-argument function that takes a View, checks that it is not null, and does nothing
 * else; INSTANCE is a shared copy.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class IgnoreViewClick
  extends Lambda
  implements Function1 {
  public static final IgnoreViewClick INSTANCE = new IgnoreViewClick();

  public IgnoreViewClick() {
    super(1);
  }

  @Override
  public Object invoke(Object view) {
    // The cast throws ClassCastException for any argument that is not a View.
    Intrinsics.checkNotNullParameter((View) view, "it");
    return Unit.INSTANCE;
  }
}

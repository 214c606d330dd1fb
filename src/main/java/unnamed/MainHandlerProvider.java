/*
 * Zero-argument function that builds a new Handler on the main Looper each time it is invoked, so
 * posted work runs on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.internal.Lambda;

public final class MainHandlerProvider extends Lambda implements NullaryFunction {

  public static final MainHandlerProvider INSTANCE = new MainHandlerProvider();

  public MainHandlerProvider() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new Handler(Looper.getMainLooper());
  }
}

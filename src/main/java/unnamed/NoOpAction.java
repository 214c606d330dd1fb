/*
 * Shared zero-argument Kotlin function whose invoke does nothing except return
 * DefaultResult.INSTANCE. Callers reuse INSTANCE wherever a Function0 is required.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
  public static final NoOpAction INSTANCE = new NoOpAction();
  
  @Override
  public Object invoke() {
    return DefaultResult.INSTANCE;
  }
  
  public NoOpAction() {
    super(0);
  }
}

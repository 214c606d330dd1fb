/*
 * Coroutine context element that can wrap a continuation and dispatch continuations.
 * Factory.FACTORY serves as the single key instance, and DEFAULT_FLAGS comes from defaultFlags,
 * which returns 0.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface Interceptor extends CoroutineContext.Element {
  int DEFAULT_FLAGS = defaultFlags();


  <T> Continuation<T> wrapRequest(Continuation<? super T> continuation);

  void dispatch(Continuation<?> continuation);

  final class Factory implements CoroutineContext.Key<Interceptor> {
    public static final Factory FACTORY = new Factory();
  }

  static int defaultFlags() {
    return 0;
  }

}

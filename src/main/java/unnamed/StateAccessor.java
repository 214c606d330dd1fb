package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Context element with state of type {@code S}.
 */
public interface StateAccessor<S> extends CoroutineContext.Element {
  /**
   * Reads and writes state of type S held in the given context.
   */
  S getState(CoroutineContext context);

  void setState(CoroutineContext context, S state);
}

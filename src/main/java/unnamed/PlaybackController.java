package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Both methods suspend, and the trailing Continuation receives the result.
 */
public interface PlaybackController {

    Object isReady(Continuation<? super Boolean> continuation);

    Object seekTo(long seekMicro, Continuation<? super Unit> continuation);
}

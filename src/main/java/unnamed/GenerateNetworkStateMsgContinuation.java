/*
 * Keeps the state of a suspended network-state message coroutine. The fields hold values across
 * suspension, and each resume stores the result, sets the resumed flag, and re-enters
 * pollNetworkState with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c="com.netease.boo.repository.AlbumMessageRepository", f="AlbumMessageRepository.kt", l=240, m="generateNetworkStateMsg")
public final class GenerateNetworkStateMsgContinuation extends ContinuationImpl {
    public Object albumMessages;
    public Object networkState;
    public Object result;
    public int resultFlags;
    public final MsgBoardManager repository;

    public GenerateNetworkStateMsgContinuation(MsgBoardManager msgBoardManager, Continuation<? super GenerateNetworkStateMsgContinuation> continuation) {
        super((Continuation)continuation);
        this.repository = msgBoardManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit marks this continuation as resumed.
        this.resultFlags |= Integer.MIN_VALUE;
        // Passes null and this continuation back into pollNetworkState, so the suspended call goes
        // on with the stored result.
        return MsgBoardManager.pollNetworkState(this.repository, null, this);
    }
}

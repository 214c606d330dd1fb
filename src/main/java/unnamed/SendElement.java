/*
 * Represents one suspended channel send, holding the element and the sender's continuation. A
 * receiver first calls tryResumeSend to claim the sender and, only when that returns a token,
 * calls completeResumeSend to actually resume it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;

public class SendElement<E> extends PendingSend {
    public final E element;
    public final Continuation<Unit> continuation;

    public SendElement(E element, Continuation<? super Unit> continuation) {
        this.element = element;
        this.continuation = (Continuation<Unit>) continuation;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append('@');
        // The hexadecimal identity tells apart instances that hold equal elements.
        sb.append(Identity.hexAddress(this));
        sb.append('(');
        sb.append(this.element);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void completeResumeSend() {
        ((CancellableContinuation<Unit>) this.continuation).completeResume(ResumeKeys.RESUME_TOKEN_KEY);
    }

    @Override
    public E getElement() {
        return this.element;
    }

    @Override
    public ResumeToken tryResumeSend(LinkedListNode.PrepareOp prepareOp) {
        // A null token from tryResume means the continuation could not be claimed, so null is
        // returned and the prepare step is left unfinished.
        if (((CancellableContinuation<Unit>) this.continuation).tryResume(Unit.INSTANCE, prepareOp == null ? null : prepareOp.desc) == null) {
            return null;
        }
        // The prepare operation is finished only after a successful resume.
        if (prepareOp != null) {
            prepareOp.finishPrepare();
        }
        return ResumeKeys.RESUME_TOKEN_KEY;
    }
}

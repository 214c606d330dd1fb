package unnamed;

public final class ResumeOnCancel extends CompletionHandlerNode {
    public final CoroutineContinuation<UnitValue> continuation;

    @Override
    public Object invoke(Object cause) {
        this.onCompletion((Throwable)cause);
        return UnitValue.INSTANCE;
    }

    /**
     * Resumes with Unit whatever the cause, so the waiting coroutine continues even after failure
     * or cancellation.
     */
    @Override
    public void onCompletion(Throwable cause) {
        this.continuation.resumeWith(UnitValue.INSTANCE);
    }

    public ResumeOnCancel(CoroutineContinuation<? super UnitValue> continuation) {
        this.continuation = (CoroutineContinuation<UnitValue>) continuation;
    }
}

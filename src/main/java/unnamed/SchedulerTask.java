/*
 * Base for a task that resumes a coroutine continuation when a dispatcher runs it. run unwraps the
 * delegate as a DispatchedContinuation, installs its thread context, and takes the state once
 * through takeState. It then resumes the continuation with the job's cancellation, the stored
 * exception, or the successful value. A throwable from that work, or from resetting the callback
 * afterwards, goes to handleFatalException, which wraps it and reports it through the coroutine
 * exception handler. Subclasses supply the delegate and the state, and may override onCancellation
 * and the result extractors.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class SchedulerTask<T> extends DelayedTask {

    /**
     * Passed to ResumeModeKt.isCodeOneOrTwo; only modes it accepts look up the Job for a
     * cancellation check before resuming.
     */
    public int resumeMode;

    public abstract Continuation<T> getDelegate();

    public abstract Object takeState();

    public void onCancellation(Object state, Throwable cause) {
    }

    /**
     * By default the state is the value itself, returned through an unchecked cast.
     */
    public <T> T getSuccessfulResult(Object state) {
        return (T) ((Object) state);
    }


    public SchedulerTask(int i) {
        this.resumeMode = i;
    }

    public Throwable getExceptionalResult(Object state) {
        Throwable it = null;
        // Only a CompletedExceptionally state carries a cause; any other state, including null,
        // yields null.
        it = (state instanceof CompletedExceptionally ? (CompletedExceptionally) state : null) != null ? ((CompletedExceptionally) state).cause : null;
        return it;
    }

    @Override
    public final void run() {
        // The callback is reset after every run, whether the resume succeeded or threw.
        Counter taskContext = this.callback;
        Object result;
        try {
            DispatchedContinuation dispatched = (DispatchedContinuation) this.getDelegate();
            Continuation continuation = dispatched.continuation;
            Object countOrElement = dispatched.value;
            CoroutineContext context = continuation.getContext();
            // The previous thread-context value is kept so the finally block can restore it.
            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
            UndispatchedMarker undispatched;
            // A marker exists only when the context has thread elements. The finally block
            // restores the context when there is no marker or when the marker reports completion.
            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                undispatched = CoroutineContextsKt.probeCoroutineCreated(continuation, context, oldValue);
            } else {
                undispatched = null;
            }
            try {
                CoroutineContext jobContext = continuation.getContext();
                Object state = this.takeState();
                Throwable exception = this.getExceptionalResult(state);
                Job job;
                // The job is looked up only when the state is not exceptional and the resume mode
                // is accepted; otherwise job stays null and no cancellation check happens.
                if (exception == null && ResumeModeKt.isCodeOneOrTwo(this.resumeMode)) {
                    job = jobContext.get(Job.Key.INSTANCE);
                } else {
                    job = null;
                }
                // A cancelled job takes precedence over the state: onCancellation receives the
                // state, and the continuation fails with the job's CancellationException.
                if (job != null && !job.isActive()) {
                    CancellationException cause = job.getCancellationException();
                    this.onCancellation(state, cause);
                    continuation.resumeWith(ResultKt.createFailure(cause));
                } else if (exception != null) {
                    continuation.resumeWith(ResultKt.createFailure(exception));
                } else {
                    continuation.resumeWith(this.getSuccessfulResult(state));
                }
                // Unit means success, so the reset step below has no earlier failure to report.
                result = Unit.INSTANCE;
            } finally {
                if (undispatched == null || undispatched.isUndispatchedCompleted()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } catch (Throwable throwable) {
            // The callback is still reset after a failure. A reset failure is caught and captured
            // rather than thrown, so both failures can be reported together.
            Object resetResult;
            try {
                taskContext.reset();
                resetResult = Unit.INSTANCE;
            } catch (Throwable throwable2) {
                resetResult = ResultKt.createFailure(throwable2);
            }
            this.handleFatalException(throwable, Result2.exceptionOrNull(resetResult));
            return;
        }
        try {
            taskContext.reset();
        } catch (Throwable throwable) {
            // Only the reset can fail at this point; its failure, if any, is passed as the second
            // argument.
            result = ResultKt.createFailure(throwable);
        }
        this.handleFatalException(null, Result2.exceptionOrNull(result));
    }

    /**
     * With both arguments null, nothing is reported. With both present, the reset failure is
     * attached as suppressed to the main one. With only one present, that one becomes the cause.
     * For example, if the resume succeeds but the reset throws, only the reset failure is wrapped
     * and reported.
     */
    public final void handleFatalException(Throwable exception, Throwable finallyException) {
        if (exception == null && finallyException == null) {
            return;
        }
        if (exception != null && finallyException != null) {
            ErrorFormatter.addSuppressed(exception, finallyException);
        }
        if (exception == null) {
            exception = finallyException;
        }
        String message = "Fatal exception in coroutines machinery for " + this
                + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
        Intrinsics.checkNotNull(exception);
        WrappedError finalException = new WrappedError(message, exception);
        MiscUtilsKtLibraryMembers.handleCoroutineException(getDelegate().getContext(), finalException);
    }
}

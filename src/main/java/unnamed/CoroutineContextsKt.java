/*
 * Combines coroutine contexts so that CopyableElement entries are copied or merged instead of
 * simply overwritten. combineContexts folds over the original context: each copyable element is
 * merged with the same-key element from the appended context, or copied when starting a new
 * coroutine. Merged keys are removed from the appended side, and whatever remains of it is added
 * last. newCoroutineContext applies this to a scope's context and adds the default scheduler when
 * no interceptor is present. recordUndispatchedState walks caller frames to store the context on
 * the nearest ThreadLocalContinuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CoroutineContextsKt {
    public static final CoroutineContext combineContexts(CoroutineContext original, CoroutineContext appended, boolean isNewCoroutine) {
        boolean originalHasCopyable = hasCopyableElements(original);
        boolean appendedHasCopyable = hasCopyableElements(appended);
        // With no copyable element on either side, plain plus is enough, and appended elements
        // replace same-key originals.
        if (!originalHasCopyable && !appendedHasCopyable) {
            return original.plus(appended);
        }
        // leftover starts as the whole appended context and loses each key that gets merged, so
        // that element is not added a second time at the end.
        Ref.ObjectRef leftover = new Ref.ObjectRef<>();
        leftover.element = appended;
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // Copies each copyable element, or merges it with the element of the same key in the appended context
        final class CopyElementFn extends Lambda implements Function2 {
            @Override
            public Object invoke(Object acc, Object item) {
                CoroutineContext result = (CoroutineContext) acc;
                CoroutineContext.Element element = (CoroutineContext.Element) item;
                CoroutineContext folded;
                if (!(element instanceof CopyableElement)) {
                    folded = result.plus(element);
                } else {
                    CoroutineContext.Element newElement = ((CoroutineContext) leftover.element).get(element.getKey());
                    if (newElement == null) {
                        boolean copy = isNewCoroutine;
                        CopyableElement copyable = (CopyableElement) element;
                        // An element with no counterpart is copied for a new coroutine and kept as
                        // it is otherwise.
                        folded = result.plus(copy ? copyable.copy() : copyable);
                    } else {
                        Ref.ObjectRef<CoroutineContext> holder = leftover;
                        // The key is removed before merging, so the final plus cannot overwrite
                        // the merged element.
                        holder.element = holder.element.minusKey(element.getKey());
                        folded = result.plus(((CopyableElement) element).merge(newElement));
                    }
                }
                return folded;
            }

            public CopyElementFn() {
                super(2);
            }
        }
        CoroutineContext merged = original.fold(empty, new CopyElementFn());
        // Copyable elements still left on the appended side are copied; this fold runs only if the
        // appended context had any.
        if (appendedHasCopyable) {
            leftover.element = ((CoroutineContext) leftover.element).fold(empty, PlusElementFn.INSTANCE);
        }
        // Appended elements come last, so on a key clash with a non-copyable original the appended
        // element wins.
        return merged.plus((CoroutineContext) leftover.element);
    }

    public static final boolean hasCopyableElements(CoroutineContext context) {
        return (Boolean) context.fold(Boolean.FALSE, HasCopyableElementFn.INSTANCE);
    }

    public static final CoroutineContext newCoroutineContext(CoroutineScope scope, CoroutineContext context) {
        // Combines as a new coroutine, so copyable elements inherited from the scope are copied.
        CoroutineContext combined = combineContexts(scope.i(), context, true);
        CoroutineDispatcher3 defaultScheduler = SchedulerHolder.defaultScheduler;
        if (combined != defaultScheduler) {
            int marker = ContextInterceptor.MARKER;
            // Adds the default scheduler only when no interceptor is found; a context that is the
            // scheduler itself is returned unchanged.
            if (combined.get(ContextInterceptor.Factory.INSTANCE) == null) {
                combined = combined.plus(defaultScheduler);
            }
        }
        return combined;
    }

    public static final ThreadLocalContinuation<?> recordUndispatchedState(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        boolean isStackFrame = continuation instanceof fw;
        ThreadLocalContinuation completion = null;
        // Only fw frames can be walked; any other continuation gives null, as does a context
        // lacking the c33.a_4 element.
        if (!isStackFrame) {
            return null;
        }
        if (context.get(c33.a_4) == null) {
            return null;
        }
        fw frame = (fw) continuation;
        // Starts from the caller of the given frame and stops at a ScopedJob, at the end of the
        // chain, or at the first ThreadLocalContinuation.
        while (!(frame instanceof ScopedJob)) {
            frame = frame.getCallerFrame();
            if (frame == null) {
                break;
            }
            if (frame instanceof ThreadLocalContinuation) {
                completion = (ThreadLocalContinuation) frame;
                break;
            }
        }
        if (completion != null) {
            // Stores the context paired with oldValue in the found continuation's threadState.
            completion.threadState.set(new Pair<>(context, oldValue));
        }
        return completion;
    }
}

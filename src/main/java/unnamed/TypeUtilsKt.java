/*
 * Kotlin interop helpers. getJavaClass maps a KClass to a Java Class, with primitive types swapped
 * for their wrapper classes. startCoroutineUnintercepted runs a suspend block directly in the
 * calling thread, with the resumer as its continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unchecked")
public class TypeUtilsKt {
    
    public static final <T> Class<T> getJavaClass(KClass<T> kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        // The cast holds only for a ClassReference; any other KClass makes it throw.
        Class<?> jClass = ((ClassReference) kClass).getJClass();
        if (!jClass.isPrimitive()) {
            return (Class<T>) jClass;
        }
        // For example, int.class becomes Integer.class and void becomes Void.class.
        switch (jClass.getName()) {
            case "boolean":
                jClass = Boolean.class;
                break;
            case "char":
                jClass = Character.class;
                break;
            case "byte":
                jClass = Byte.class;
                break;
            case "short":
                jClass = Short.class;
                break;
            case "int":
                jClass = Integer.class;
                break;
            case "float":
                jClass = Float.class;
                break;
            case "long":
                jClass = Long.class;
                break;
            case "double":
                jClass = Double.class;
                break;
            case "void":
                jClass = Void.class;
                break;
        }
        return (Class<T>) jClass;
    }

    public static final <T, R> Object startCoroutineUnintercepted(CoroutineResumer<? super T> resumer, R receiver, Function2<? super R, ? super Continuation<? super T>, ? extends Object> block) {
        try {
            Object result;
            try {
                // A failure in the arity check or in the block becomes a CompletedExceptionally
                // result, so it goes through the same completion path as a returned value.
                ContinuationChecks.checkFunctionArity(block, 2);
                result = block.invoke(receiver, resumer);
            } catch (Throwable t) {
                result = new CompletedExceptionally(t, false, 2);
            }
            Object outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
            // The suspension marker means the block will resume later, so it is returned as is.
            if (result != outcome) {
                Object state = resumer.makeCompletingOnce(result);
                // When completion waits for children, the marker is returned. Otherwise a failed
                // state rethrows its cause, and any other state is unwrapped into the result.
                if (state != SuspendResult.COMPLETING_WAITING_CHILDREN) {
                    if (state instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) state).cause;
                    }
                    outcome = SuspendResult.unboxState(state);
                }
            }
            return outcome;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}

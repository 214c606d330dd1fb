/*
 * Static helpers for pairs, external storage state, object identity text, Bundle binder access,
 * resuming a coroutine from a scheduled task, and a small code check. getBinderCompat caches its
 * reflective lookup in the static getIBinderMethod, shared across all calls.
 */
package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.Pair;
import kotlin.ResultKt;

public class MiscUtils {
    public static final <A, B> Pair<A, B> pairOf(A first, B second) {
        return new Pair<A, B>(first, second);
    }

    public static boolean isExternalStorageAvailable() {
        String externalStorageState = Environment.getExternalStorageState();
        // Null or empty state gives false; only the mounted and mounted-read-only states count,
        // and even then the storage directory must be non-null.
        return externalStorageState != null && externalStorageState.length() > 0
                && (externalStorageState.equals(Environment.MEDIA_MOUNTED)
                    || externalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
                && Environment.getExternalStorageDirectory() != null;
    }

	public static void appendObjectIdentity(Object object, StringBuilder stringBuilder) {
		if (object == null) {
			stringBuilder.append("null");
            return;
		}
		// Anonymous classes have an empty simple name, so the full name is used instead and
		// trimmed to the part after the last character with code 46, if that character lies past
		// index 0.
		String name = object.getClass().getSimpleName();
		if (name.length() <= 0) {
			name = object.getClass().getName();
			int lastIndexOf = name.lastIndexOf(46);
			if (lastIndexOf > 0) {
				name = name.substring(lastIndexOf + 1);
			}
		}
		stringBuilder.append(name);
		stringBuilder.append('{');
		// Output looks like "Foo{1a2b3c": name, opening brace, identity hash in hex, with nothing
		// appended after the hash.
		stringBuilder.append(Integer.toHexString(System.identityHashCode(object)));
	}

    public static float lerp(float f, float f2, float f3) {
        // Arguments are reordered: f2 goes first and f is passed twice, once second and once last.
        return MathUtil.interpolate(f2, f, f3, f);
    }

	public static IBinder getBinderCompat(Bundle bundle, String str) {
		IBinder iBinder = null;
		// At SDK 18 and above, Bundle.getBinder is called directly and the reflection path is
		// skipped.
		if (AudioUtil.SDK_INT >= 18) {
			return bundle.getBinder(str);
		} else if (getIBinderMethod == null) {
			try {
				// Looked up only once, while the cache is still null; if the lookup fails the
				// cache stays null, so the next call tries again.
				Method declaredMethod = Bundle.class.getMethod("getIBinder", new Class[] { String.class });
                getIBinderMethod = declaredMethod;
                declaredMethod.setAccessible(true);
			} catch (NoSuchMethodException e) {
				Log.i("BundleUtil", AppLogger.appendThrowableString("Failed to retrieve getIBinder method", e));
                return iBinder;
			}
        }
        try {
			// Any failure while invoking returns null after logging, the same as a failed lookup.
			return (IBinder) getIBinderMethod.invoke(bundle, str);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e2) {
			Log.i("BundleUtil", AppLogger.appendThrowableString("Failed to invoke getIBinder via reflection", e2));
            return iBinder;
        }
    }

    public static final <T> void resumeCancellable(SchedulerTask<? super T> task, Continuation<? super T> continuation, boolean dispatched) {
        // The state is taken once and then read both for an exception and for a success value.
        Object takeState = task.takeState();
        Throwable exceptionalResult = task.getExceptionalResult(takeState);
        // A failure is wrapped as a Result failure, so resumeWith rethrows it inside the
        // continuation instead of here.
        Object failure = exceptionalResult != null ? ResultKt.createFailure(exceptionalResult) : task.getSuccessfulResult(takeState);
        if (dispatched) {
            // When dispatched is true, the caller must pass a DispatchedContinuation, or the cast
            // throws.
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            Continuation delegate = dispatchedContinuation.continuation;
            Object obj = dispatchedContinuation.countOrElement;
            CoroutineContext context = delegate.getContext();
            // Installs the continuation's thread context elements for the resume; the finally
            // block puts back the previous ones.
            Object updateThreadContext = ThreadContextKt.updateThreadContext(context, obj);
            ThreadLocalContinuation probeCoroutineCreated = updateThreadContext != ThreadContextKt.NO_THREAD_ELEMENTS ? CoroutineContextsKt.probeCoroutineCreated(delegate, context, updateThreadContext) : null;
            try {
                dispatchedContinuation.continuation.resumeWith(failure);
            } finally {
                // When a probe object exists, the old context is restored only if
                // clearThreadContext returns true; with no probe it is always restored.
                if (probeCoroutineCreated == null || probeCoroutineCreated.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, updateThreadContext);
                }
            }
        } else {
            continuation.resumeWith(failure);
        }
    }

	/**
	 * Shared by every getBinderCompat call that runs below SDK 18.
	 */
	public static Method getIBinderMethod = null;

	public static final boolean isCodeOneOrTwo(int code) {
		return 1 == code || 2 == code;
	}
}

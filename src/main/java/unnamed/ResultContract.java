package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

/**
 * Converts an input of type {@code I} into an {@link Intent} and parses the result into {@code O}.
 */
public abstract class ResultContract<I, O> {

    public abstract Intent createIntent(Context context,
                                        @SuppressLint("UnknownNullness") I input);

    @SuppressLint("UnknownNullness")
    public abstract O parseResult(int resultCode, Intent intent);

    // A result known without launching anything; none by default.
    public SynchronousResult<O> getSynchronousResult(Context context,
                                                     @SuppressLint("UnknownNullness") I input) {
        return null;
    }

    /**
     * Holds a result available without launching an Intent. Its value may be null, so only a null
     * SynchronousResult means there is no result.
     */
    public static final class SynchronousResult<T> {
        @SuppressLint("UnknownNullness")
        public final T value;

        public SynchronousResult(@SuppressLint("UnknownNullness") T value) {
            this.value = value;
        }
    }
}

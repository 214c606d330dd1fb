/*
 * Wraps one object whose type depends on the constructor used: a main-looper Handler for type 5,
 * an ArrayDeque for any other type, a Handler for a given Looper, or a field, layout or callback
 * stored as given. post2 only works when that object is a Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayDeque;

public class MainThreadPoster {

	public Object target;

    public MainThreadPoster(int type) {
        if (type != 5) {
            target = new ArrayDeque<>();
        } else {
            target = new Handler(Looper.getMainLooper());
        }
    }

    public MainThreadPoster(Looper looper) {
        target = new Handler(looper);
    }

    public MainThreadPoster(Field field) {
        target = field;
    }

    public MainThreadPoster(FrameLayout frameLayout) {
        target = frameLayout;
    }

    public MainThreadPoster(UnusedAppRestrictionsCallback callback) {
        target = callback;
    }

    public void post2(Runnable r) {
		((Handler)target).post(r);
    }
}

/*
 * Holds one untyped value whose role depends on the constructor used. It can be an ObjectStore
 * lending copy buffers to encode, Resources for transcode, a view group's overlay for removeView,
 * a Stack for isEmpty2, a ThreadPool, or an object chosen by a type code in initByType.
 * attachContext replaces the value with the application Context that getUtdid reads. getInstance
 * keeps one shared instance built with type code 2.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.ta.utdid2.device.UTDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Stack;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public class ResourceWrapper implements FileWriter2, BitmapTranscoder {

    /**
     * Every method casts this to the type it needs, so calling a method on an instance built for a
     * different role throws ClassCastException.
     */
    public Object value;

    public static ResourceWrapper instance;

    public ResourceWrapper(int i, long l, TimeUnit timeUnit) {
        initFromTimeout(i, l, timeUnit);
    }

    /**
     * Created on the first call with type code 2, which leaves value null until attachContext sets
     * it.
     */
    public static ResourceWrapper getInstance() {
        if (instance == null) {
            instance = new ResourceWrapper(2);
        }
        return instance;
    }

    public ResourceWrapper(ObjectStore store) {
        this.value = store;
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        // A 65536-byte buffer is borrowed from the ObjectStore and handed back in finally, whether
        // the copy succeeds or fails.
        byte[] buffer = ((ObjectStore) this.value).getValueOrNull(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means an error raised while closing also reports failure. The
            // close in finally then covers the paths that threw earlier.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Failures are logged only when the StreamEncoder tag allows DEBUG (level 3); the
            // method returns false either way.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            ((ObjectStore) this.value).put(buffer);
        }
        return success;
    }

    @Override
    public RecyclableResource<BitmapDrawable> transcode(RecyclableResource<Bitmap> resource, Options options) {
        return DrawableResourceFactory.wrap((Resources) this.value, resource);
    }

    public void attachContext(Context context) {
        // Keeps the application context rather than the one passed in, so a short-lived context
        // such as an Activity is not held.
        this.value = context.getApplicationContext();
    }

    public ResourceWrapper(ViewGroup viewGroup) {
        this.value = viewGroup.getOverlay();
    }

    public boolean isEmpty2() {
        return ((Stack) this.value).isEmpty();
    }

    public String getUtdid() {
        String str;
        try {
            // Any Throwable from UTDevice is logged under "third" and the method returns an empty
            // string instead.
            str = UTDevice.getUtdid((Context) this.value);
        } catch (Throwable th) {
            CloseUtils.logError("third", "GetUtdidEx", th);
            str = "";
        }
        return str;
    }

    public void removeView(View view) {
        ((ViewGroupOverlay) this.value).remove(view);
    }

    public ResourceWrapper(ThreadPool pool) {
        initWithExecutor(pool);
    }

    public ResourceWrapper(Resources resources) {
        this.value = resources;
    }

    private void initFromTimeout(int i, long j, TimeUnit timeUnit) {
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        initWithExecutor(new ThreadPool(PoolDefaults.INSTANCE, i, j, timeUnit));
    }

    private void initWithExecutor(ThreadPool pool) {
        this.value = pool;
    }

    public ResourceWrapper(int i) {
        initByType(i);
    }

    // The wrapped value depends on the type; type 2 leaves it unset.
    private void initByType(int type) {
        // Codes with no case of their own, such as 0, 1, 4 or 5, fall to default and get a
        // main-looper Handler. Code 7 builds a ThreadPool with the arguments 5, 5 and MINUTES.
        switch (type) {
            case 2:
                return;
            case 3:
                this.value = new Stack();
                return;
            case 6:
                this.value = new ArrayList();
                return;
            case 7:
                initFromTimeout(5, 5L, TimeUnit.MINUTES);
                return;
            case 8:
                this.value = new LinkedHashSet();
                return;
            default:
                Handler handler;
                Looper mainLooper = Looper.getMainLooper();
                // From API 28, Handler.createAsync is used. Earlier versions reach the same async
                // Handler through the three-argument constructor by reflection, and fall back to a
                // plain Handler if that constructor cannot be called.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(mainLooper);
                } else {
                    try {
                        handler = (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e2) {
                        // An exception thrown inside the constructor itself is rethrown unwrapped
                        // when it is a RuntimeException or Error, and wrapped in a
                        // RuntimeException otherwise.
                        Throwable cause = e2.getCause();
                        if (cause instanceof RuntimeException) {
                            throw ((RuntimeException) cause);
                        }
                        if (!(cause instanceof Error)) {
                            throw new RuntimeException(cause);
                        }
                        throw ((Error) cause);
                    }
                }
                this.value = handler;
                return;
        }
    }

}

/*
 * Static helpers used across the app: coroutine scope creation and cancellation, stream copying,
 * Glide request manager lookup, view searching, reflection type checks, string tests, SHA-1
 * hashing and gzip plus Base64 encoding. The helpers keep no shared state between calls.
 * readAllBytes goes through copyStreamDefault, which picks the buffer size, and then into
 * copyStream. copyStream sends its failures through rethrowUnchecked unchanged. isNotBlank and
 * sha1Hex both build on isBlank, so each treats a null, empty or whitespace-only string as blank.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.zip.GZIPOutputStream;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;

public class AppUtils2
{

    /**
     * Adds a ChainStateNode only when the context has no element under the Job key. A context that
     * already carries one is wrapped as given, so its existing element is kept.
     */
    public static final CoroutineScope createScope(CoroutineContext coroutineContext) {
        CoroutineContext coroutineContext2;
        int i = Job.G;
        if (coroutineContext.get(Job.b.a) == null) {
            coroutineContext2 = coroutineContext.plus(new ChainStateNode(null));
        } else {
            coroutineContext2 = coroutineContext;
        }
        return new CoroutineScopeImpl(coroutineContext2);
    }

    /**
     * Each call builds a new ScopeJob, so every returned scope has its own rather than sharing one
     * with earlier scopes.
     */
    public static final CoroutineScope createDefaultScope()
    {
        CoroutineContext elementDefaults = new ScopeJob(null);
        CoroutineDispatcher3 coroutineDispatcherD = SchedulerHolder.a;
        // The default scope combines a fresh ScopeJob with Dispatchers.Main.
        CoroutineContext coroutineContextPlus2 = CoroutineContext.Element.ElementDefaults.plus2(elementDefaults, Dispatchers.getMain());
        return new CoroutineScopeImpl(coroutineContextPlus2);
    }

    /**
     * A non-null formatter is used for every value. Without one, null and CharSequence values go
     * straight to append, and Appendable writes null as the text "null". A Character is appended
     * as a single char, and anything else goes through String.valueOf, so Integer 42 becomes "42".
     */
    public static final <T> void appendValue(Appendable appendable, T t, Function1<? super T, ? extends CharSequence> function1) throws IOException {
        if (function1 != null) {
            appendable.append(function1.invoke(t));
            return;
        }
        if (t == null ? true : t instanceof CharSequence) {
            appendable.append((CharSequence) t);
        } else if (t instanceof Character) {
            appendable.append(((Character) t).charValue());
        } else {
            appendable.append(String.valueOf(t));
        }
    }

    /**
     * Cancels the Job found in the scope's context, with no cause. A scope whose context has no
     * Job gets an IllegalStateException that names the scope, and nothing is cancelled.
     */
    public static void cancelScope(CoroutineScope coroutineScope, CancellationException cancellationException, int i) {
        CoroutineContext coroutineContext = coroutineScope.getCoroutineContext();
        int i2 = Job.G;
        Job job = coroutineContext.get(Job.b.a);
        if (job == null) {
            throw new IllegalStateException(Intrinsics.stringPlus("Scope cannot be cancelled because it does not have a job: ", coroutineScope).toString());
        }
        job.cancel(null);
    }

    public static void checkArgument(boolean b, String message) {
        if (!b) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Copies until read returns -1 and returns the byte count. For example, a 10000-byte stream
     * with i = 8192 takes two writes of 8192 and 1808 bytes and returns 10000. i is the buffer
     * size and must be at least 1. Neither stream is closed, and any failure, a checked
     * IOException included, is rethrown as thrown.
     */
    public static final long copyStream(InputStream inputStream, OutputStream outputStream, int i) {
        try {
            Intrinsics.checkNotNullParameter(inputStream, "<this>");
            Intrinsics.checkNotNullParameter(outputStream, "out");
            byte[] bArr = new byte[i];
            int i2 = inputStream.read(bArr);
            long j = 0;
            while (i2 >= 0) {
                outputStream.write(bArr, 0, i2);
                j += (long) i2;
                i2 = inputStream.read(bArr);
            }
            return j;
        } catch (Throwable th) {
            // rethrowUnchecked never returns; the throw keyword here only lets the compiler see
            // that this branch ends.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Bit value 2 in i2 replaces i with 8192, so i = 0 with i2 = 2 copies with an 8192-byte
     * buffer. Without that bit, i is used as given.
     */
    public static long copyStreamDefault(InputStream inputStream, OutputStream outputStream, int i, int i2) {
        if ((i2 & 2) != 0) {
            i = 8192;
        }
        return copyStream(inputStream, outputStream, i);
    }

    /**
     * Euclidean distance between the two points; (0,0) to (3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Walks a view hierarchy looking for first child view that matches the given {@code id}.
     * @param view view of the hierarchy which will be searched.
     * @param id id of a view we need to find.
     * @return a view which matches {@code id} inside {@code view} or {@code null} if didn't find none.
     *          If there are more than one view with the given {@code id} only the first will be returned.
     */
    public static <T extends View> T findViewInDescendants(View view, int id) {
        // Only children are searched, never view itself. So a plain View yields null, and so does
        // a ViewGroup whose own id matches when none of its children match.
        if (!(view instanceof ViewGroup)) return null;

        ViewGroup vg = (ViewGroup) view;

        int len = vg.getChildCount();
        for (int i = 0; i < len; ++i) {
            View child = vg.getChildAt(i);
            // findViewById checks the child and its whole subtree. Children are tried in index
            // order, and each subtree is fully searched before the next child.
            View target = child.findViewById(id);
            if (target != null) {
                return (T) target;
            }
        }
        return null;
    }

    // Reads all remaining bytes of the stream into an array.
    public static final byte[] readAllBytes(InputStream inputStream) throws IOException {
        // available() is only an estimate, so it just sizes the initial buffer, which is at least
        // 8192 bytes and grows as needed.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        // Mask 2 selects the 8192-byte default buffer, and the 0 buffer size is ignored. The
        // stream is read to its end but not closed.
        AppUtils2.copyStreamDefault(inputStream, buffer, 0, 2);
        byte[] bytes = buffer.toByteArray();
        Intrinsics.checkNotNullExpressionValue(bytes, "buffer.toByteArray()");
        return bytes;
    }

    /**
     * Each overload passes its argument to Glide and casts the result, so a request manager of any
     * other class throws ClassCastException.
     */
    public static AppRequestManager getRequestManager(BaseActivity activity) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(activity);
    }

    public static AppRequestManager getRequestManager(Context context) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(context);
    }

    public static AppRequestManager getRequestManagerForView(View view) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(view);
    }

    public static AppRequestManager getRequestManagerForFragment(Fragment fragment) {
        return (AppRequestManager) com.bumptech.glide.a.c(fragment.w()).h(fragment);
    }

    // Returns the raw class of a type: strips type arguments such as <String> off the type.
    public static Class<?> getRawClass(Type type) {
        // Only Class and ParameterizedType are handled. Unwrapping repeats until a Class remains,
        // so List<String> gives List.class. A wildcard, type variable or generic array type throws
        // IllegalArgumentException.
        while (!(type instanceof Class)) {
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType)type).getRawType();
            } else {
                throw new IllegalArgumentException("TODO");
            }
        }
        return (Class<?>) type;
    }

    /**
     * A null map, an absent key and a key mapped to null all give defaultVal, so a stored value is
     * returned only when it is non-null.
     */
    public static String getOrDefault(Map<String, String> map, String k, String defaultVal) {
        if (map == null) {
            return defaultVal;
        }
        String valueOrDefault = map.get(k);
        if (valueOrDefault == null) {
            return defaultVal;
        }
        return valueOrDefault;
    }

    /**
     * True for every primitive, including void.class, and for String, the eight primitive wrappers
     * and Void. Any other class, such as Object or int[], gives false.
     */
    public static boolean isSimpleType(Class<?> c) {
        if (c.isPrimitive()) return true;
        if (c.equals(String.class)) return true;
        if (c.equals(Integer.class)) return true;
        if (c.equals(Long.class)) return true;
        if (c.equals(Double.class)) return true;
        if (c.equals(Float.class)) return true;
        if (c.equals(Boolean.class)) return true;
        if (c.equals(Short.class)) return true;
        if (c.equals(Character.class)) return true;
        if (c.equals(Byte.class)) return true;
        if (c.equals(Void.class)) return true;
        return false;
    }

    /**
     * Blank means null, empty, or made only of characters that Character.isWhitespace accepts. A
     * no-break space is not one of them, so a string of no-break spaces counts as not blank.
     */
    public static boolean isBlank (String line) {
        if (line == null || line.length() == 0) {
            return true;
        }
        for (int i=0;i<line.length();i++) {
            if (!Character.isWhitespace(line.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two nulls are equal; a null and a non-null string are not.
     */
    public static boolean equalsNullSafe(String a, String b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    public static boolean isNotBlank(String a) {
        return !isBlank(a);
    }

    /**
     * Not clamped: amount 0 gives from and 1 gives to. 0.25 between 10 and 20 gives 12.5, and
     * amounts outside 0 to 1 extrapolate.
     */
    public static float lerp(float from, float to, float amount) {
        return (1.0f - amount) * from + amount * to;
    }

    /**
     * Accepts only bytes 32 to 126, so an empty string returns true and any accented letter
     * returns false.
     */
    public static boolean isPrintableAscii(String text) {
        byte[] asciiBytes = text.getBytes();
        for (byte asciiByte : asciiBytes) {
            // Rejects bytes 0 to 31, 127 and non-ASCII (negative) bytes. Bytes come from the platform default charset.
            if (asciiByte <= 31 || asciiByte >= 127) {
                return false;
            }
        }
        return true;
    }

    /**
     * Expects min not above max; clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * Returns null for blank input or on any exception. Otherwise it hashes the UTF-8 bytes into
     * 40 lowercase hex characters.
     */
    public static String sha1Hex(String s) {
        try {
            if (isBlank(s)) {
                return null;
            }

            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(s.getBytes("UTF-8"));

            byte[] bytes = md.digest();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // %02x prints a byte as unsigned two-digit hex, so -1 becomes "ff" and 10 becomes
                // "0a".
                sb.append(String.format("%02x", bytes[i]));
            }
            return sb.toString();
        } catch (Exception e) {}
        return null;
    }

    /**
     * Produces URL-safe Base64 of a 4-byte little-endian prefix followed by the gzip of the UTF-8
     * bytes. The prefix holds input.length(), the count of UTF-16 chars, so "abc" starts with
     * bytes 03 00 00 00. Any exception, a null input included, gives an empty string.
     */
    public static String compressToBase64(String input) {
        try {
            int inputLength = input.length();
            byte[] bytesOfLength = ByteBuffer.allocate(Integer.BYTES).order(ByteOrder.LITTLE_ENDIAN).putInt(inputLength).array();

            ByteArrayOutputStream obj = new ByteArrayOutputStream(inputLength);
            GZIPOutputStream gzip = new GZIPOutputStream(obj);
            gzip.write(input.getBytes("UTF-8"));
            // Closing the gzip stream writes its trailer, so the buffer is complete only after
            // this call.
            gzip.close();
            obj.close();

            int resultLength = Integer.BYTES + obj.toByteArray().length;
            byte[] resultBytes = new byte[resultLength];
            System.arraycopy(bytesOfLength, 0, resultBytes, 0, Integer.BYTES);
            System.arraycopy(obj.toByteArray(), 0, resultBytes, Integer.BYTES, obj.toByteArray().length);

            // URL_SAFE alone swaps '+' and '/' for '-' and '_' but keeps '=' padding and line
            // breaks.
            return Base64.encodeToString(resultBytes, Base64.URL_SAFE);
        } catch (Exception ex) {}
        return "";
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased at run time,
        // so the original throwable is thrown unchanged.
        throw (T) thrown;
    }

    /**
     * androidx.viewbinding.ViewBindings.findChildViewById, which callers reach through this class
     * also as findChildView.
     */
    public static <T extends android.view.View> T findChildViewById(android.view.View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends android.view.View> T findChildView(android.view.View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}

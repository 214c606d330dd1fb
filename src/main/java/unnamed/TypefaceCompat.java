/*
 * Chooses an SDK-specific typeface factory once and builds Typeface objects from font resources,
 * keeping results in a 16-entry cache keyed by package, resource id and style. createFromFontInfo
 * handles provider entries in this order: an installed system font, then the fetcher's own cache,
 * then either a blocking fetch with an optional timeout or an asynchronous fetch whose waiting
 * requests are grouped per key. File entries go straight to the chosen factory, as
 * createFromResourcesFontFile does. Both methods store successful results in the class cache under
 * createResourceCacheKey.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TypefaceCompat {

    /**
     * Assigned once in the static block and used for every file-based creation.
     */
    public static TypefaceFactory IMPL;

    /**
     * Holds up to 16 results keyed by createResourceCacheKey. It is separate from the fetcher's
     * cache, which is keyed by query identifier and style.
     */
    public static final BoundedCache<String, Typeface> cache;

    static {
        // The checks run from the newest level down, so each device gets the most specific
        // factory; e.g. SDK 27 takes the API 26 factory.
        int i = Build.VERSION.SDK_INT;
        if (i >= 29) {
            IMPL = new PlatformFontFactory();
        } else if (i >= 28) {
            IMPL = new Api28FontFactory();
        } else if (i >= 26) {
            IMPL = new Api26FontFactory();
        } else {
            // The API 24 implementation needs private methods found by reflection
            boolean api24Supported = false;
            if (i >= 24) {
                Method method = Api24FontFactory.requiredMethod;
                if (method == null) {
                    Log.w("TypefaceCompatApi24Impl",
                            "Unable to collect necessary private methods.Fallback to legacy implementation.");
                }
                // On SDK 24 and 25 the API 24 factory is used only if its reflected method was
                // found. Otherwise, and on anything below 24, the legacy factory is used.
                api24Supported = method != null;
            }
            if (api24Supported) {
                IMPL = new Api24FontFactory();
            } else {
                IMPL = new LegacyFontFactory();
            }
        }
        cache = new BoundedCache<>(16);
    }

    /**
     * Creates a Typeface from a font family resource entry. A provider entry is served by an
     * installed system font of the given family name if there is one, otherwise it is fetched
     * either blocking (with an optional timeout) or asynchronously. Other entries are created
     * by the platform implementation. A loaded Typeface is cached under the resource key.
     *
     * @return the Typeface, or {@code null} if it is not (yet) available.
     */
    public static Typeface createFromFontInfo(
            Context context,
            FontEntries.Entry request,
            Resources resources,
            int id,
            int style,
            final ProgressCallback.Callback callback,
            final Handler handler,
            boolean isBlockingFetch
            ) {
        Typeface typeface;
        if (request instanceof FontEntries.ProviderEntry) {
            FontEntries.ProviderEntry providerRequest = (FontEntries.ProviderEntry) request;
            String systemFontFamilyName = providerRequest.systemFontFamilyName;
            typeface = null;
            // An installed system font counts only if it differs from the default typeface
            Typeface systemTypeface;
            // A null or empty family name skips the system lookup entirely.
            if (systemFontFamilyName != null && !systemFontFamilyName.isEmpty()) {
                systemTypeface = Typeface.create(systemFontFamilyName, 0);
                Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
                // A result equal to the default face is treated as if no such font were installed.
                if (systemTypeface == null || systemTypeface.equals(defaultTypeface)) {
                    systemTypeface = null;
                }
            } else {
                systemTypeface = null;
            }
            if (systemTypeface != null) {
                if (callback != null) {
                    // The system font is returned before the cache step at the end, so it is never
                    // stored in the class cache.
                    callback.deliverTypeface(systemTypeface, handler);
                }
                return systemTypeface;
            }
            // With isBlockingFetch set, blocking follows the entry's fetchStrategy (0 means
            // blocking). Without it, the call blocks only when there is no callback to deliver to;
            // e.g. a false flag with a callback gives an asynchronous fetch.
            final boolean isBlocking = isBlockingFetch ? providerRequest.fetchStrategy == 0 : (callback == null);
            // -1 means wait with no limit; the entry's timeout applies only when isBlockingFetch
            // is set.
            final int timeout = isBlockingFetch ? providerRequest.timeout : -1;
            final Handler newHandler = ProgressCallback.Callback.getHandler(handler);

            ResultHolder callbackWrapper = new ResultHolder(callback);
            ExecutorHost holder = new ExecutorHost(callbackWrapper, newHandler);

            FontQuery fontFamily = providerRequest.query;
            if (isBlocking) {
                // The key joins the query identifier and the style, e.g. identifier abc with style
                // 1 gives abc-1.
                String key = fontFamily.identifier + "-" + style;
                Typeface cached = FontFetcher.cache.get(key);
                if (cached != null) {
                    // A cache hit is still reported to the callback by posting to the handler, so
                    // delivery happens later even though the Typeface is returned at once.
                    newHandler.post(new TypefaceDelivery(holder, callbackWrapper, cached));
                    typeface = cached;
                } else if (timeout == -1) {
                    // With no timeout, the fetch runs on the calling thread.
                    FontFetcher.Result result = FontFetcher.fetch(key, context, fontFamily, style);
                    holder.onResult(result);
                    typeface = result.typeface;
                } else {
                    SyncFontTask task = new SyncFontTask(key, context, fontFamily, style);
                    try {
                        Future future = FontFetcher.executor.submit(task);
                        Object value;
                        try {
                            // Waits at most timeout milliseconds for the task running on the
                            // fetcher's executor.
                            value = future.get(timeout, TimeUnit.MILLISECONDS);
                        } catch (ExecutionException e) {
                            // A failure inside the task is rethrown unchecked and escapes this
                            // method.
                            throw new RuntimeException(e);
                        } catch (InterruptedException e) {
                            throw e;
                        } catch (TimeoutException e) {
                            // A timeout is turned into an interruption so that it shares the
                            // failure path below with a real interrupt.
                            throw new InterruptedException("timeout");
                        }
                        FontFetcher.Result result = (FontFetcher.Result) value;
                        holder.onResult(result);
                        typeface = result.typeface;
                    } catch (InterruptedException e) {
                        ListenerHolder listener = holder.listener;
                        // Both cases post failure code -3 to the handler and leave typeface null;
                        // the submitted task is not cancelled.
                        holder.handler.post(new FailureDelivery(holder, listener, -3));
                    }
                }
            } else {
                String key = fontFamily.identifier + "-" + style;
                Typeface cached = FontFetcher.cache.get(key);
                if (cached != null) {
                    newHandler.post(new TypefaceDelivery(holder, callbackWrapper, cached));
                    typeface = cached;
                } else {
                    // The reply is registered under the key while the fetcher lock is held, so
                    // concurrent requests for one key start a single fetch.
                    PendingReply reply = new PendingReply(holder);
                    synchronized (FontFetcher.lock) {
                        KeyedMap<String, ArrayList<Receiver<FontFetcher.Result>>> pending = FontFetcher.pendingReplies;
                        ArrayList<Receiver<FontFetcher.Result>> replies = pending.getOrDefault(key, null);
                        if (replies != null) {
                            // A fetch for this key is already running; it will reply to this request too
                            replies.add(reply);
                            // Returns null without caching; this caller receives the Typeface only
                            // through its callback.
                            return null;
                        }
                        ArrayList<Receiver<FontFetcher.Result>> list = new ArrayList<>();
                        list.add(reply);
                        pending.put(key, list);
                    }
                    AsyncFontTask loader = new AsyncFontTask(key, context, fontFamily, style);
                    ExecutorService executor = FontFetcher.executor;
                    ReplyDispatcher dispatcher = new ReplyDispatcher(key);
                    // Replies go to the calling thread's looper when it has one, and otherwise to
                    // the main thread.
                    Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                            : new Handler();
                    // The dispatcher uses the same key that the pending list was stored under.
                    // typeface stays null here, so the request that starts the fetch also returns
                    // null.
                    HandlerTask task = new HandlerTask<>(replyHandler, loader, dispatcher);
                    ((ThreadPoolExecutor) executor).execute(task);
                }
            }
        }
        else {
            // Any entry that is not a provider entry is treated as a file entry and built by the
            // SDK-specific factory.
            typeface = IMPL.createFromFiles(context, (FontEntries.FileEntry) request, resources, style);
            if (callback != null) {
                if (typeface != null) {
                    callback.deliverTypeface(typeface, handler);
                } else {
                    // Reports the same failure code -3 that is used for fetch timeouts.
                    callback.deliverFailure(-3, handler);
                }
            }
        }
        // Only non-null results are cached, so asynchronous requests and failures leave the class
        // cache unchanged.
        if (typeface != null) {
            cache.put(createResourceCacheKey(resources, id, style), typeface);
        }
        return typeface;
    }


    /**
     * Creates a Typeface from a font file resource through the platform implementation and
     * caches it under the resource key.
     *
     * @return the Typeface, or {@code null} if it could not be created.
     */
    public static
    Typeface createFromResourcesFontFile(Context context, Resources resources, int id,
            String path, int style) {
        Typeface typeface = IMPL.createFromResourceFile(context, resources, id, path, style);
        if (typeface != null) {
            String key = createResourceCacheKey(resources, id, style);
            cache.put(key, typeface);
        }
        return typeface;
    }

    public static String createResourceCacheKey(Resources resources, int resId, int style) {
        // For example, package pkg, id 2131296256 and style 1 give pkg-2131296256-1. The id must
        // exist, or getResourcePackageName throws.
        return resources.getResourcePackageName(resId) + "-" + resId + "-" + style;
    }

    /**
     * Carries the caller's callback into the fetch path; a cache hit is delivered to it through
     * TypefaceDelivery.
     */
    public static class ResultHolder extends ListenerHolder {

        public ProgressCallback.Callback callback;

        public ResultHolder(ProgressCallback.Callback callback) {
            this.callback = callback;
        }
    }
}

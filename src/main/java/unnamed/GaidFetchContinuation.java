/*
 * Coroutine body that sets up device identifiers for an FCount owner. First it makes sure
 * TokenCache is initialized once: it records the application context and, except on Samsung
 * devices or below API 26, loads the MdidSdk library, starts its SDK and sets loadingOaid from the
 * returned code. Next it registers a GaidCallback, wrapped in MainThreadCallbackWrapper, with
 * AdIdFetcher. Finally it either delivers a GAID cached in shared preferences straight away or
 * starts a background thread to fetch one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.netease.boo.core.Application;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.netease.boo.util.analytics.flerken.FCountKt$FCount$2$1$1", f = "FCount.kt", l = {}, m = "invokeSuspend")
public final class GaidFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public GaidFetchContinuation(FCount owner, Continuation<? super GaidFetchContinuation> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        // Rethrows the failure if the coroutine was resumed with one.
        ResultKt.throwOnFailure(outcome);

        TokenCache tokenCache = TokenCache.INSTANCE;
        Application application = Application.instance;
        Context context = Application.appContext;
        // Application.appContext is required, and a missing context throws instead of skipping
        // setup.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        initOaid:
        {
            // This is a double-checked test. The unlocked read skips the lock once setup has
            // started, and the recheck inside the lock means only one caller records the context
            // and sets initStarted.
            if (!TokenCache.initStarted) {
                synchronized (tokenCache) {
                    if (TokenCache.initStarted) {
                        break initOaid;
                    }

                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                    TokenCache.appContext = applicationContext;

                    // initStarted is set before the SDK setup below runs, so any later caller
                    // skips setup even while it is still in progress or after it has failed.
                    TokenCache.initStarted = true;
                }

                String str = Build.MANUFACTURER;
                Intrinsics.checkNotNullExpressionValue(str, "MANUFACTURER");
                Locale locale = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                // The name is lowercased with the English locale so the comparison doesn't depend
                // on the device's locale rules.
                String lowerCase = str.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                // On Samsung devices, or when the SDK level is below 26, the OAID SDK is never
                // initialized and loadingOaid is cleared.
                if (Intrinsics.areEqual(lowerCase, "samsung") || Build.VERSION.SDK_INT < 26) {
                    TokenCache.loadingOaid = false;
                } else {
                    try {
                        Context appContext2 = TokenCache.appContext;
                        if (appContext2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        JLibrary.InitEntry(appContext2);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        TokenCache.loadingOaid = false;
                        break initOaid;
                    } catch (UnsatisfiedLinkError e2) {
                        e2.printStackTrace();
                        TokenCache.loadingOaid = false;
                        break initOaid;
                    } catch (InvocationTargetException e3) {
                        e3.printStackTrace();
                        TokenCache.loadingOaid = false;
                        break initOaid;
                    }

                    Context appContext3 = TokenCache.appContext;
                    if (appContext3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    // InitSdk registers TokenCache.oaidListener, and the code it returns decides
                    // loadingOaid.
                    int InitSdk = MdidSdkHelper.InitSdk(appContext3, true, TokenCache.oaidListener);
                    boolean isSupported;
                    // These InitSdk results mean no OAID will be delivered.
                    switch (InitSdk) {
                        case 1008610:
                        case 1008611:
                        case 1008612:
                        case 1008613:
                        case 1008615:
                            isSupported = false;
                            break;
                        default:
                            isSupported = true;
                    }
                    TokenCache.loadingOaid = isSupported;
                }
            }
        }

        // From here on the code runs on every invocation, whether setup ran just now, ran earlier
        // or failed.
        TokenCache tokenCache2 = TokenCache.INSTANCE;
        GaidCallback callback = new GaidCallback(owner);
        Intrinsics.checkNotNullParameter(callback, "callback");
        AdIdFetcher.Companion companion = AdIdFetcher.Companion;

        Context appContext4 = TokenCache.appContext;
        if (appContext4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // The wrapper, not the bare callback, is what gets queued and what receives a cached
        // value.
        MainThreadCallbackWrapper mainThreadCallbackWrapper = new MainThreadCallbackWrapper(callback);
        Intrinsics.checkNotNullParameter(appContext4, "context");
        Intrinsics.checkNotNullParameter(mainThreadCallbackWrapper, "callback");
        FileStatusListenerEntry stringCallbackEntry = new FileStatusListenerEntry(mainThreadCallbackWrapper);
        AdIdFetcher.Companion companion2 = AdIdFetcher.Companion;
        // The entry is added under the lock only while AdIdFetcher.fetched is false. Once fetched
        // is true, the entry is not queued, and only the cached-value branch below can deliver a
        // result to it.
        synchronized (AdIdFetcher.lock) {
            if (!AdIdFetcher.fetched) {
                AdIdFetcher.callbacks.add(stringCallbackEntry);
            }
        }

        SharedPreferences sharedPreferences = AdIdFetcher.cachedPrefs;
        // A prefs object that hasn't been created yet is treated the same as a missing value.
        String valueOf = sharedPreferences == null ? null : sharedPreferences.getString("cached_gaid", null);
        if (valueOf == null || StringsKt.isBlank(valueOf)) {
            Intrinsics.checkNotNullParameter(appContext4, "context");
            Thread thread = new Thread(new AdIdFetcher(appContext4, null));
            // cachedPrefs is assigned before thread.start(), so it is already set when the fetcher
            // thread begins running.
            if (AdIdFetcher.cachedPrefs == null) {
                AdIdFetcher.cachedPrefs = appContext4.getSharedPreferences("com_netease_gpdd_oaid_gaid", 0);
            }
            thread.start();
        } else {
            // A non-blank cached value is delivered synchronously, and no fetch thread is started.
            mainThreadCallbackWrapper.onResult(valueOf);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new GaidFetchContinuation(owner, (Continuation<? super GaidFetchContinuation>) completion);
    }

    public final FCount owner;

    @Override
    public Object invoke(Object p1, Object p2) {
        Continuation continuation = (Continuation) p2;
        GaidFetchContinuation fetchContinuation = new GaidFetchContinuation(owner, continuation);
        Unit unit = Unit.INSTANCE;
        fetchContinuation.invokeSuspend(unit);
        return unit;
    }
}

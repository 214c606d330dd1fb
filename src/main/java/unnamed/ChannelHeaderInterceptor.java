/*
 * Adds device, app and locale headers to HTTPS requests for two specific hosts and forwards every
 * other request unchanged. For the main host it builds a full header set with device and
 * installation identifiers, channel, SIM operator and, when one is stored, an authorization token.
 * For the help host it builds a smaller set, most of it prefixed FB-Extra-Info. Both rewriting
 * branches read the application context from AppContextHolder and throw if it is still unset, so
 * the holder must be filled before the first matching request goes out.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;


import java.io.IOException;
import java.util.Locale;

import kotlin.math.MathKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelHeaderInterceptor implements Interceptor {
    /**
     * The interceptor has no fields, so one shared instance can serve any number of clients.
     */
    public static final ChannelHeaderInterceptor INSTANCE = new ChannelHeaderInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request;
        Request updated;
        Interceptor.Chain realInterceptorChain = chain;
        Request original = realInterceptorChain.request();
        // Scheme and exact host must both match; a plain HTTP request to the same host falls
        // through to the pass-through branch below.
        if (original.url().isHttps() && Intrinsics.areEqual(original.url().host(), "main.example")) {
            Context context = AppContextHolder.appContext;
            if (context != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Converts pixels to density-independent units using 160 dpi as the baseline, e.g.
                // 1080 px at xdpi 420 gives 1080 * 160 / 420 = 411.4, rounded to 411.
                int screenWidth = MathKt.roundToInt((((float) displayMetrics.widthPixels) * 160.0f) / displayMetrics.xdpi);
                int screenHeight = MathKt.roundToInt((((float) displayMetrics.heightPixels) * 160.0f) / displayMetrics.ydpi);
                String locale = Locale.getDefault().toString();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault().toString()");
                String simOperator = null;
                // The telephony service or its operator value may be missing, so the Operator
                // header falls back to an empty string.
                TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
                if (telephonyManager != null) {
                    simOperator = telephonyManager.getSimOperator();
                }
                if (simOperator == null) {
                    simOperator = "";
                }
                // The builder starts from a copy of the original request; addHeader appends, so a
                // header of the same name already on the request is kept alongside the new one.
                Request.Builder builder = original.newBuilder();
                builder.addHeader("System-Type", "Android");
                builder.addHeader("System-Version", String.valueOf(Build.VERSION.SDK_INT));
                Context appContext = AppContextHolder.appContext;
                if (appContext != null) {
                    String packageName = appContext.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "ContextUtil.app.packageName");
                    builder.addHeader("Package-Name", packageName);
                    builder.addHeader("App-Version", "40270060");
                    builder.addHeader("App-Version-Code", "4.27.60");
                    DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.INSTANCE;
                    builder.addHeader("Device-Id", DeviceIdentifiers.getDeviceId());
                    builder.addHeader("Installation-Id", DeviceIdentifiers.installationId.getValue());
                    // Each Build string is replaced with an empty string when null, because OkHttp
                    // rejects a null header value.
                    String brand = Build.BRAND;
                    if (brand == null) {
                        brand = "";
                    }
                    builder.addHeader("Brand", brand);
                    String manufacturer = Build.MANUFACTURER;
                    if (manufacturer == null) {
                        manufacturer = "";
                    }
                    builder.addHeader("Manufacturer", manufacturer);
                    String model = Build.MODEL;
                    if (model == null) {
                        model = "";
                    }
                    builder.addHeader("Model", model);
                    String product = Build.PRODUCT;
                    if (product == null) {
                        product = "";
                    }
                    builder.addHeader("Product", product);
                    String display = Build.DISPLAY;
                    if (display == null) {
                        display = "";
                    }
                    builder.addHeader("Rom", display);
                    String[] abis = Build.SUPPORTED_ABIS;
                    Intrinsics.checkNotNullExpressionValue(abis, "SUPPORTED_ABIS");
                    // All supported ABIs go into one header, comma-separated in the order the
                    // platform reports them, e.g. "arm64-v8a, armeabi-v7a".
                    builder.addHeader("Abi", String.join(", ", abis));
                    builder.addHeader("Resolution", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
                    // Sends the rounded dp dimensions computed above, not the raw pixels already
                    // sent in Resolution.
                    builder.addHeader("Screen-Size", screenWidth + "x" + screenHeight);
                    builder.addHeader("Screen-Dpi",
                            MathKt.roundToInt(displayMetrics.xdpi) + "x" + MathKt.roundToInt(displayMetrics.ydpi));
                    builder.addHeader("Locale", locale);
                    ChannelUtils channelUtils = ChannelUtils.INSTANCE;
                    builder.addHeader("Channel", ChannelUtils.getChannel());
                    builder.addHeader("Operator", simOperator);
                    String token2 = AppPreferences.INSTANCE.getToken();
                    // An empty token is treated as no token
                    if (token2 == null || token2.length() <= 0) {
                        token2 = null;
                    }
                    if (token2 != null) {
                        builder.addHeader("Authorization", "Pkb " + token2);
                    }
                    updated = builder.build();
                } else {
                    // Reached only when the holder is cleared between the two reads; the call
                    // throws, so the following throw is never executed.
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
        } else if (!original.url().isHttps() || !Intrinsics.areEqual(original.url().host(), "help.example")) {
            request = original;
            return realInterceptorChain.proceed(request);
        } else {
            Context context = AppContextHolder.appContext;
            if (context != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Divides before multiplying, unlike the main-host branch, so the result can
                // differ from it only by float rounding.
                int screenWidth = MathKt.roundToInt((((float) displayMetrics.widthPixels) / displayMetrics.xdpi) * 160.0f);
                int screenHeight = MathKt.roundToInt((((float) displayMetrics.heightPixels) / displayMetrics.ydpi) * 160.0f);
                Request.Builder builder = original.newBuilder();
                String product = Build.PRODUCT;
                if (product == null) {
                    product = "";
                }
                builder.addHeader("Product", product);
                builder.addHeader("System-Type", "Android");
                builder.addHeader("System-Version", String.valueOf(Build.VERSION.SDK_INT));
                // This branch sends only the numeric version string and adds no identifiers,
                // channel, locale, operator or token.
                builder.addHeader("App-Version-Code", "40270060");
                builder.addHeader("Screen-Size", screenWidth + "x" + screenHeight);
                String brand = Build.BRAND;
                if (brand == null) {
                    brand = "";
                }
                builder.addHeader("FB-Extra-Info-Brand", brand);
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer == null) {
                    manufacturer = "";
                }
                builder.addHeader("FB-Extra-Info-Manufacturer", manufacturer);
                String model = Build.MODEL;
                if (model == null) {
                    model = "";
                }
                builder.addHeader("FB-Extra-Info-Model", model);
                builder.addHeader("FB-Extra-Info-Resolution",
                        displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
                builder.addHeader("FB-Extra-Info-Screen-Dpi",
                        MathKt.roundToInt(displayMetrics.xdpi) + "x" + MathKt.roundToInt(displayMetrics.ydpi));
                updated = builder.build();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
        }
        // Both rewriting branches meet here, and the rewritten request replaces the original for
        // the rest of the chain.
        request = updated;
        return realInterceptorChain.proceed(request);
    }
}

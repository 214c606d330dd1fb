package com.netease.boo;

import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.URL;

/**
 * Makes HttpURLConnection act here as on a phone: Android's implementation is OkHttp 2's, which
 * takes PATCH (tus uploads), where the JDK's refuses it. Installed once for the JVM.
 */
public final class PhoneHttp {
    private static boolean installed;

    public static synchronized void install() {
        if (installed) return;
        installed = true;
        try {
            // no connection is kept for reuse: each test sandbox starts its own server stand-in
            OkHttpClient client = new OkHttpClient().setConnectionPool(new ConnectionPool(0, 1));
            URL.setURLStreamHandlerFactory(new OkUrlFactory(client));
        } catch (Error alreadySet) {
            // a sandbox of an earlier test class installed it for the JVM
        }
    }
}

/*
 * Builds and dispatches the app's own deep links, which use either an external scheme or an
 * internal one. buildInternalUri makes internal links from a host and query parameters, and
 * toInternalUri rewrites an external link into the internal scheme. routeUri reads the host and
 * then opens system settings, forwards to another link, or starts an activity in the app's
 * package. It can also run as a dry run, which only answers whether a host is known and starts
 * nothing.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.netease.boo.ui.MainActivity;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PeekabooLinkRouter {
    public final Uri buildInternalUri(String host, Map<String, String> params) {
        // The host is appended directly after the internal scheme, so it becomes the uri's
        // authority; a null params map yields a uri with no query.
        Uri.Builder uriBuilder = Uri.parse("netease-peekaboo-internal://" + host).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Uri uri = uriBuilder.build();
        Intrinsics.checkNotNullExpressionValue(uri, "uriBuilder.build()");
        return uri;
    }

    public final Uri toInternalUri(String uri, java.util.Map<String, String> params) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Uri parsedUri = Uri.parse(uri);
        // Only external-scheme links are converted; anything else, including links that are
        // already internal, gives null.
        if (!Intrinsics.areEqual(parsedUri.getScheme(), "netease-peekaboo")) {
            return null;
        }
        // Host, path and existing query are kept, and the given params are appended after them, so
        // a repeated key appears twice.
        Uri.Builder builder = parsedUri.buildUpon().scheme("netease-peekaboo-internal");
        if (params != null) {
            for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Handles a peekaboo link. With {@code dryRun} set nothing is started and the result only
     * tells whether the link is supported.
     */
    public final boolean routeUri(android.content.Context context, Uri uri, boolean dryRun) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Set to true only on API 26 and above, in the go_open_push case.
        boolean supportsChannelSettings = false;
        // A null uri, or one outside both schemes, is rejected before the host is read.
        if (uri == null) {
            return false;
        }
        boolean isExternalScheme = Intrinsics.areEqual(uri.getScheme(), "netease-peekaboo");
        boolean isPeekabooScheme = true;
        if (!isExternalScheme && !Intrinsics.areEqual(uri.getScheme(), "netease-peekaboo-internal")) {
            isPeekabooScheme = false;
        }
        if (!isPeekabooScheme) {
            return false;
        }
        String host = uri.getHost();
        // A uri without a host falls through to false.
        if (host != null) {
            switch (host) {
                case "go_network_page":
                    if (dryRun) {
                        return true;
                    }
                    context.startActivity(new Intent("android.settings.SETTINGS"));
                    return true;
                case "go_open_push":
                    if (dryRun) {
                        return true;
                    }
                    // From API 26 on, this app's notification settings screen is opened; older
                    // versions fall back to the app details screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        supportsChannelSettings = true;
                    }
                    if (supportsChannelSettings) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                        intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
                        context.startActivity(intent);
                    } else {
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intent intent2 = new Intent();
                        // This path adds FLAG_ACTIVITY_NEW_TASK, which lets the intent start from
                        // a context that is not an activity.
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent2.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent2);
                    }
                    return true;
                case "go_ticket_center": {
                    // The link is rewritten as an internal jump_h5 link with a fixed web address
                    // and routed again with the same dryRun, so the result is that of the jump_h5
                    // case below.
                    Uri.Builder builder = Uri.parse("netease-peekaboo-internal://jump_h5").buildUpon();
                    builder.appendQueryParameter("url", "https://webview.example/#/card");
                    return routeUri(context, builder.build(), dryRun);
                }
                // Known links that are not started from here
                case "show_media_index_sidebar":
                case "show_invite_method_pop":
                case "get_vip_ticket_v2":
                case "close_msg":
                case "get_vip_ticket":
                case "get_free_90_days_vip_ticket":
                case "add_child_member":
                    // These hosts count as supported in a dry run but are not opened here, so a
                    // real run returns false.
                    if (dryRun) {
                        return true;
                    }
                    return false;
                // Links opened by an activity of the app that handles the uri
                case "request_membership_by_album_id":
                case "request_membership":
                case "jump_h5":
                case "go_my_index":
                case "go_timeline_index":
                case "go_child_file_size":
                case "feedback_new_reply":
                case "go_child_index":
                case "go_widget_image":
                case "feed":
                case "invite_child_member":
                case "go_action_index":
                case "refuse_membership":
                case "modify_child_info":
                case "go_media_index":
                case "modify_user_info":
                case "recommend_friend":
                case "accept_membership": {
                    if (dryRun) {
                        return true;
                    }
                    Intent routeIntent;
                    if (!Intrinsics.areEqual(uri.getScheme(), "netease-peekaboo")
                            && !Intrinsics.areEqual(uri.getScheme(), "netease-peekaboo-internal")) {
                        routeIntent = null;
                    } else {
                        // The intent is limited to the app's own package, with the whole uri as
                        // data; external links also start a fresh task that clears the existing
                        // one.
                        routeIntent = new Intent();
                        routeIntent.setData(uri);
                        routeIntent.setPackage("com.netease.qin");
                        if (Intrinsics.areEqual(uri.getScheme(), "netease-peekaboo")) {
                            routeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    }
                    ComponentName component = null;
                    if (routeIntent != null) {
                        // resolveActivity returns null when no activity in that package handles
                        // the uri, and the route then reports false instead of failing on start.
                        component = routeIntent.resolveActivity(context.getPackageManager());
                    }
                    if (component == null) {
                        return false;
                    }
                    // When the link resolves to MainActivity, CLEAR_TOP brings an existing
                    // instance forward by closing the activities above it.
                    if (Intrinsics.areEqual(component.getClassName(), MainActivity.class.getCanonicalName())) {
                        routeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    context.startActivity(routeIntent);
                    return true;
                }
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Shared instance; the router keeps no state between calls.
     */
    public static final PeekabooLinkRouter instance = new PeekabooLinkRouter();
}

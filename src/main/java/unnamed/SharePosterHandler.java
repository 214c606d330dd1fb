/*
 * Handles a request to share a poster image. It checks that WeChat's launch activity resolves,
 * parses the JSON parameters, maps shareType to an InviteShareType and requires a non-blank
 * posterUrl. It then has Glide fetch the poster as a file and passes it, with the contract and the
 * share type, to SharePosterTarget. One field-less shared instance is reused, and
 * WeChatShareHandler registers it under share_activity_poster.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.netease.boo.util.web.model.ApiResponse;
import com.netease.boo.util.web.model.ShareWxPosterParams;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class SharePosterHandler extends Lambda<ApiResponse>
        implements Function2<String, CoroutineScopeHolder, ApiResponse> {
    public static final SharePosterHandler INSTANCE = new SharePosterHandler();

    public SharePosterHandler() {
        // The 2 is the arity that Kotlin's Lambda records, matching the two parameters of invoke.
        super(2);
    }

    @Override
    public ApiResponse invoke(String params, CoroutineScopeHolder contract) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(contract, "contract");
        PackageManager manager = contract.getContext().getPackageManager();
        Intrinsics.checkNotNullExpressionValue(manager, "contract.context.packageManager");
        // WeChat counts as installed only if its launch intent resolves
        Intent launchIntent = manager.getLaunchIntentForPackage("com.tencent.mm");
        if (launchIntent == null || launchIntent.resolveActivity(manager) == null) {
            Toast.makeText(contract.getWebView().getContext(), "手机未安装微信", Toast.LENGTH_SHORT).show();
            // A missing app yields error, while each malformed-parameter case below yields
            // badRequest.
            return ApiResponse.error;
        }

        ShareWxPosterParams parsedParams = (ShareWxPosterParams) MoshiJson.INSTANCE.fromJson(params, ShareWxPosterParams.class, false);
        if (parsedParams == null) {
            return ApiResponse.badRequest;
        }

        String shareType = parsedParams.shareType;
        // Null and blank strings both count as absent; for example, "  " leads to badRequest.
        String shareTypeParam = shareType != null && !StringsKt.isBlank(shareType) ? shareType : null;
        if (shareTypeParam == null) {
            return ApiResponse.badRequest;
        }
        InviteShareType shareEnum = null;
        InviteShareType[] shareTypes = InviteShareType.values();
        int index = 0;

        // This is a linear search for the first type whose value equals shareTypeParam exactly; if
        // nothing matches, shareEnum stays null.
        for (int length = shareTypes.length; index < length; ++index) {
            InviteShareType it = shareTypes[index];
            if (Intrinsics.areEqual(it.value, shareTypeParam)) {
                shareEnum = it;
                break;
            }

        }

        if (shareEnum == null) {
            return ApiResponse.badRequest;
        }
        String urlParam = parsedParams.posterUrl;
        String posterUrlParam;
        if (!StringsKt.isBlank(urlParam)) {
            posterUrlParam = urlParam;
        } else {
            posterUrlParam = null;
        }

        if (posterUrlParam == null) {
            return ApiResponse.badRequest;
        }
        com.bumptech.glide.RequestBuilder<java.io.File> requestBuilder = com.bumptech.glide.Glide.with(contract.getWebView().getContext()).asFile();
        // set the model to load
        requestBuilder = requestBuilder.load(posterUrlParam);
        requestBuilder.into(new SharePosterTarget(contract, shareEnum));
        // Returns ok as soon as the load is queued, before the download finishes or fails, so the
        // outcome of the share is left to SharePosterTarget.
        return ApiResponse.ok;
    }
}

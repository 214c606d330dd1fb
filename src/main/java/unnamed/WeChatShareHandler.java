/*
 * Supplies web-page actions for sharing to WeChat as a map from action name to a handler that
 * takes the JSON parameter string and the contract. share_activity goes to the inner
 * ShareActivityHandler, which either sends an image straight through the WeChat SDK or first loads
 * an icon with Glide for a link share. share_activity_poster goes to the shared
 * SharePosterHandler. Each handler returns error when WeChat's launch activity does not resolve,
 * badRequest for missing or unrecognised parameters, and ok otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.widget.Toast;

import com.netease.boo.util.web.model.ApiResponse;
import com.netease.boo.util.web.model.ShareWxParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.Map;

public final class WeChatShareHandler extends ApiRequestPool {
    /**
     * urlKey and imageKey are the only two contentType values ShareActivityHandler accepts; any
     * other value gets badRequest.
     */
    public final String urlKey = "url";
    public final String imageKey = "image";
    public final Function2<String, CoroutineScopeHolder, ApiResponse> shareActivityHandler =
            new ShareActivityHandler();
    public final Function2<String, CoroutineScopeHolder, ApiResponse> sharePosterHandler =
            SharePosterHandler.INSTANCE;
    /**
     * Field initializers run from top to bottom, so both handler fields are already assigned here;
     * moving this map above them would store null handlers.
     */
    public final Map<String, Function2<String, CoroutineScopeHolder, ApiResponse>> handlers =
            MapsKt.mapOf(
                    new Pair<>("share_activity", shareActivityHandler),
                    new Pair<>("share_activity_poster", sharePosterHandler));

    /**
     * The contract goes to the superclass, while the handlers receive their contract as an
     * argument to invoke.
     */
    public WeChatShareHandler(CoroutineScopeHolder contract) {
        super(contract);
    }

    /**
     * Because it is an inner class, it reads imageKey and urlKey from the outer instance.
     */
    private final class ShareActivityHandler extends Lambda<ApiResponse>
            implements Function2<String, CoroutineScopeHolder, ApiResponse> {

        ShareActivityHandler() {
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
                // This returns error before any parsing, so when the app check fails, parameter
                // problems are never reported.
                return ApiResponse.error;
            }

            // A null parse result gives badRequest.
            ShareWxParams parsedParams = (ShareWxParams) MoshiJson.INSTANCE.fromJson(params, ShareWxParams.class, false);
            if (parsedParams == null) {
                return ApiResponse.badRequest;
            } else {
                String contentType = parsedParams.contentType;
                if (contentType != null && !StringsKt.isBlank(contentType)) {
                    InviteShareType[] shareTypes;
                    String imageBase64;
                    // Image branch: it needs a share type matching an InviteShareType value and a
                    // non-blank imageBase64; if either is missing, control falls through to the
                    // badRequest after this block.
                    if (Intrinsics.areEqual(contentType, imageKey)) {
                        String shareType = parsedParams.shareType;
                        String shareTypeParam = !StringsKt.isBlank(shareType) ? shareType : null;
                        if (shareTypeParam != null) {
                            InviteShareType shareEnum = null;
                            shareTypes = InviteShareType.values();
                            int index = 0;

                            // Finds the first InviteShareType whose value equals the requested
                            // share type exactly; no match leads to badRequest.
                            for (int length = shareTypes.length; index < length; ++index) {
                                InviteShareType shareType2 = shareTypes[index];
                                if (Intrinsics.areEqual(shareType2.value, shareTypeParam)) {
                                    shareEnum = shareType2;
                                    break;
                                }
                            }

                            if (shareEnum != null) {
                                imageBase64 = parsedParams.imageBase64;
                                if (imageBase64 == null || StringsKt.isBlank(imageBase64)) {
                                    imageBase64 = null;
                                }

                                // For example, in data:image/png;base64,AAAA the comma is at index
                                // 21, so the payload is AAAA; a string with no comma is decoded
                                // whole.
                                if (imageBase64 != null) {
                                    // payload starts after the data-URL comma, or at the start when there is no comma
                                    String base64Data = imageBase64.substring(StringsKt.indexOf(imageBase64, ",", 0, false) + 1, imageBase64.length());
                                    Intrinsics.checkNotNullExpressionValue(base64Data, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                    // With NO_WRAP the decoder expects no line breaks in the payload.
                                    byte[] byteArray = Base64.decode(base64Data, Base64.NO_WRAP);
                                    Context context = contract.getWebView().getContext();
                                    Intrinsics.checkNotNullExpressionValue(context, "contract.webView.context");
                                    // A new API object is created and the app is registered on
                                    // every share, so no SDK object is kept between calls.
                                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                                    api.registerApp("YOUR_WECHAT_APP_ID");
                                    WXImageObject imageObject = new WXImageObject(byteArray);
                                    WXMediaMessage message = new WXMediaMessage(imageObject);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // The current time in milliseconds serves as the request's
                                    // transaction tag.
                                    req.transaction = String.valueOf(System.currentTimeMillis());
                                    req.message = message;
                                    // the first share type goes to scene 0, the second to scene 1
                                    int ordinal = shareEnum.ordinal();
                                    boolean sent;
                                    if (ordinal == 0) {
                                        req.scene = 0;
                                        sent = api.sendReq(req);
                                    } else if (ordinal == 1) {
                                        req.scene = 1;
                                        sent = api.sendReq(req);
                                    } else {
                                        // Any other share type is never sent and ends at the
                                        // failure toast below.
                                        sent = false;
                                    }
                                    if (!sent) {
                                        Toast.makeText(contract.getWebView().getContext(), "分享到微信失败了，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                    // ok is returned whether or not the SDK accepted the request;
                                    // a refused send only shows a toast.
                                    return ApiResponse.ok;
                                }
                            }
                        }

                        return ApiResponse.badRequest;
                    } else if (Intrinsics.areEqual(contentType, urlKey)) {
                        String shareType = parsedParams.shareType;
                        String shareTypeParam = !StringsKt.isBlank(shareType) ? shareType : null;
                        if (shareTypeParam != null) {
                            InviteShareType shareEnum = null;
                            shareTypes = InviteShareType.values();
                            int index = 0;

                            for (int length = shareTypes.length; index < length; ++index) {
                                InviteShareType shareType2 = shareTypes[index];
                                if (Intrinsics.areEqual(shareType2.value, shareTypeParam)) {
                                    shareEnum = shareType2;
                                    break;
                                }
                            }

                            if (shareEnum != null) {
                                // The shareType local is reused to hold url, then title, then
                                // content; its own value is no longer needed once shareEnum has
                                // been found.
                                shareType = parsedParams.url;
                                String urlParam;
                                if (shareType != null && !StringsKt.isBlank(shareType)) {
                                    urlParam = shareType;
                                } else {
                                    urlParam = null;
                                }

                                if (urlParam != null) {
                                    shareType = parsedParams.title;
                                    String titleParam;
                                    if (shareType != null && !StringsKt.isBlank(shareType)) {
                                        titleParam = shareType;
                                    } else {
                                        titleParam = null;
                                    }

                                    if (titleParam != null) {
                                        shareType = parsedParams.content;
                                        String contentParam;
                                        if (shareType != null && !StringsKt.isBlank(shareType)) {
                                            contentParam = shareType;
                                        } else {
                                            contentParam = null;
                                        }

                                        if (contentParam != null) {
                                            imageBase64 = parsedParams.icon;
                                            if (imageBase64 == null || StringsKt.isBlank(imageBase64)) {
                                                imageBase64 = null;
                                            }

                                            if (imageBase64 != null) {
                                                // load the icon first; the target sends the share when it arrives
                                                com.bumptech.glide.Glide.with(contract.getWebView().getContext()).asBitmap()
                                                        .load(imageBase64)
                                                        .into(new ShareImageTarget(contract, urlParam, titleParam, contentParam, shareEnum));
                                                // Here ok only means the icon load has started; the
                                                // share itself happens later in the target.
                                                return ApiResponse.ok;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        return ApiResponse.badRequest;
                    } else {
                        // Handles a non-blank contentType other than image or url.
                        return ApiResponse.badRequest;
                    }
                } else {
                    // Handles a null or blank contentType.
                    return ApiResponse.badRequest;
                }
            }
        }
    }

    @Override
    public Map<String, Function2<String, CoroutineScopeHolder, ApiResponse>> getHandlers() {
        // Returns the same map, built at construction, on every call.
        return handlers;
    }
}

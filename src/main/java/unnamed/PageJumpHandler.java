/*
 * Handles the page_jump action: it parses the JSON parameters into PageJumpParams and asks the
 * link router to open their action as a URI in the holder's context.
 */
package unnamed;

import android.net.Uri;

import com.netease.boo.util.web.model.ApiResponse;
import com.netease.boo.util.web.model.PageJumpParams;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PageJumpHandler extends Lambda implements Function2 {
    public static final PageJumpHandler INSTANCE = new PageJumpHandler();

    public PageJumpHandler() {
        super(2);
    }

    @Override
    public Object invoke(Object rawParams, Object rawContract) {
        String paramsJson = (String) rawParams;
        CoroutineScopeHolder contract = (CoroutineScopeHolder) rawContract;
        PageJumpParams pageJumpParams;
        ApiResponse response;
        MoshiJson moshiJson = MoshiJson.INSTANCE;
        pageJumpParams = (PageJumpParams) moshiJson.fromJson(paramsJson, PageJumpParams.class, false);
        // JSON that does not parse yields null and a bad request without reaching the router.
        if (pageJumpParams == null) {
            response = ApiResponse.badRequest;
        } else {
            PeekabooLinkRouter router = PeekabooLinkRouter.instance;
            // One jump; a link the router doesn't know is the page's bad request.
            if (router.routeUri(contract.getContext(), Uri.parse(pageJumpParams.action), false)) {
                // An ok response means only that the router accepted the link.
                response = ApiResponse.ok;
            } else {
                response = ApiResponse.badRequest;
            }
        }
        return response;
    }
}

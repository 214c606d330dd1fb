/*
 * Click callback for an activity banner. When invoked with the clicked view, it dispatches a
 * tracking event carrying the banner's id and a zero. It then converts the banner's scheme into an
 * internal URI and routes it with the host's context.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.activity.ActivityBanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityBannerClickListener extends Lambda<Unit> implements Function1<View, Unit> {

    public final ActivityBanner banner;
    public final BannerHost host;

    public ActivityBannerClickListener(ActivityBanner banner, BannerHost host) {
        super(1);
        this.banner = banner;
        this.host = host;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // Tracking is dispatched before routing, so the event is already sent even if routing
        // throws.
        new TrackingEvent(this.banner.id, 0).dispatch();
        PeekabooLinkRouter router = PeekabooLinkRouter.instance;
        router.routeUri(host.requireContext(), router.toInternalUri(this.banner.scheme, null), false);
        return Unit.INSTANCE;
    }

}

/*
 * Analytics share event whose kind picks the event name and the key of the second parameter during
 * construction; after that, tracking, name and params do not depend on kind. For example, new
 * ShareEvent("link", "t9", 1) yields poster_share with share_type=link and template_id=t9.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ShareEvent implements AnalyticsBusHolder {
    public final int kind;
    public final String eventName;
    public final Map<String, Object> params;

    public ShareEvent(String str, String str2, int i) {
        this.kind = i;
        // Kind 1 is the poster variant; 0 and every other value fall to the blessing variant with
        // a user_id key, so an unknown kind never fails here.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "shareType");
                Intrinsics.checkNotNullParameter(str2, "userId");
                this.eventName = "blessing_share";
                this.params = MapsKt.mapOf(new Pair("share_type", str), new Pair("user_id", str2));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(str, "shareType");
                Intrinsics.checkNotNullParameter(str2, "templateId");
                this.eventName = "poster_share";
                this.params = MapsKt.mapOf(new Pair("share_type", str), new Pair("template_id", str2));
                return;
            default:
                Intrinsics.checkNotNullParameter(str, "shareType");
                Intrinsics.checkNotNullParameter(str2, "userId");
                this.eventName = "blessing_share";
                this.params = MapsKt.mapOf(new Pair("share_type", str), new Pair("user_id", str2));
                return;
        }
    }

    public void track() {
        // Both branches report this same event to the analytics bus, so kind does not change what
        // is sent.
        switch (kind) {
            case 0:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                return;
            default:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                return;
        }
    }

    @Override
    public String getName() {
        switch (kind) {
            case 0:
                return this.eventName;
            default:
                return this.eventName;
        }
    }

    @Override
    public Map getParams() {
        switch (kind) {
            case 0:
                return this.params;
            default:
                return this.params;
        }
    }
}

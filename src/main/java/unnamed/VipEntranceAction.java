package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VipEntranceAction implements AnalyticsBusHolder {
    public final String name;
    public final Map<String, Object> params;

    public VipEntranceAction(String from, String type, String childId) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(childId, "childId");
        this.name = "vip_entrance_action";
        // Params use the keys from, type and child_id; type is not passed to Intrinsics.checkNotNullParameter as the other
        // two are.
        this.params = MapsKt.mapOf(new Pair<>("from", from), new Pair<>("type", type), new Pair<>("child_id", childId));
    }

    @Override // unnamed.AnalyticsBusHolder
    public String getName() {
        return this.name;
    }

    @Override // unnamed.AnalyticsBusHolder
    public Map<String, Object> getParams() {
        return this.params;
    }
}

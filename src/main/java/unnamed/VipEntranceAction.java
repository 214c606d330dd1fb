package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class VipEntranceAction implements AnalyticsBusHolder {
    public final String name;
    public final Map<String, Object> params;

    public VipEntranceAction(String from, String type, String childId) {
        ei0.e(from, "from");
        ei0.e(childId, "childId");
        this.name = "vip_entrance_action";
        // Params use the keys from, type and child_id; type is not passed to ei0.e as the other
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

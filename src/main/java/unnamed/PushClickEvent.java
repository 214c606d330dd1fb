/*
 * Analytics event for a push notification click, named "push_click" for every instance, whose
 * params record the push type label and where the click came from.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PushClickEvent implements AnalyticsBusHolder {

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    public enum PushType {

        FEED("feed"),
        REQUEST_MEMBERSHIP("request_membership"),
        REQUEST_MEMBERSHIP_BY_ALBUM_ID("request_membership_by_album_id"),
        MEMBERSHIP_ACCEPTED("accept_membership"),
        REFUSE_MEMBERSHIP("refuse_membership"),
        FEEDBACK_REPLIED("feedback_new_reply"),
        GO_MEDIA_INDEX("go_media_index"),
        GO_CHILD_FILE_SIZE("go_child_file_size"),
        GO_CHILD_INDEX("go_child_index"),
        GO_TIMELINE_INDEX("go_timeline_index"),
        GO_TICKET_CENTER("go_ticket_center"),
        JUMP_H5("jump_h5");

        /**
         * The label, not the enum name, is what goes under "type"; for example,
         * MEMBERSHIP_ACCEPTED sends "accept_membership".
         */
        public final String label;

        PushType(String label) {
            this.label = label;
        }
    }

    public final String name = "push_click";

    public final Map<String, String> params;

    public PushClickEvent(PushType type, String from) {

        // Built once in the constructor, and type must be non-null because its label is read. A
        // call with JUMP_H5 and "x" gives type=jump_h5, from=x.
        params = MapsKt.mapOf(
                new Pair<>("type", type.label),
                new Pair<>("from", from)
        );

    }
}

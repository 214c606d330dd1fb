/*
 * Represents many different analytics events with one class. Each constructor fixes an integer
 * kind, an event name and a parameter map, and the overloads are told apart by their argument
 * types. The int-taking overloads also choose among names by the kind passed in. The getters
 * return the stored values whatever the kind, so the kind matters only to report(), which hands
 * the event itself to either the analytics bus or the log reporter.
 */
package unnamed;

import com.netease.boo.model.PageSource;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvent3 implements AnalyticsBusHolder, LoggableEvent {

    /**
     * Every branch, default included, returns the same name field, so the result is whatever the
     * constructor stored, independent of kind.
     */
    @Override
    public String getName() {
        switch (kind) {
            case 0:
                return name;
            case 1:
                return name;
            case 2:
                return name;
            case 3:
                return name;
            case 4:
                return name;
            case 5:
                return name;
            case 6:
                return name;
            case 7:
                return name;
            case 8:
                return name;
            case 9:
                return name;
            case 10:
                return name;
            case 11:
                return name;
            case 12:
                return name;
            case 13:
                return name;
            default:
                return name;
        }
    }

    /**
     * Returns the stored map for every kind; the int-only constructor assigns no params, so for
     * those events this is null unless a caller has set the public field.
     */
    @Override
    public Map<String, Object> getParams() {
        switch (this.kind) {
            case 0:
                return params;
            case 1:
                return params;
            case 2:
                return params;
            case 3:
                return params;
            case 4:
                return params;
            case 5:
                return params;
            case 6:
                return params;
            case 7:
                return params;
            case 8:
                return params;
            case 9:
                return params;
            case 10:
                return params;
            case 11:
                return params;
            case 12:
                return params;
            case 13:
                return params;
            case 14:
                return params;
            case 15:
                return params;
            default:
                return params;
        }
    }

    /**
     * Kind 15 and every other kind return the event name, so the log type is the same string as
     * getName().
     */
    @Override
    public String getLogType() {
        switch (kind) {
            case 15:
                return name;
            default:
                return name;
        }
    }

    // Kinds up to 14 go to the analytics bus, the rest to the log reporter.
    public void report() {
        // The event passes itself, so the receiver reads name and params through the getters at
        // that moment; since params is mutable, a map set before report() is what gets sent.
        switch (kind) {
            case 0:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 1:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 2:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 3:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 4:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 5:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 6:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 7:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 8:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 9:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 10:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 11:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 12:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 13:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 14:
                AnalyticsBusHolder.AnalyticsBus.report(this);
                break;
            case 15:
                LoggableEvent.LogReporter.report(this);
                break;

            // Kind 16, built by the three-argument String constructor as the network-401 event,
            // lands here and is logged rather than sent to the bus.
            default:
                LoggableEvent.LogReporter.report(this);
                break;
        }
    }

    /**
     * Set once by each constructor; it picks the report route and, in the shared constructors,
     * which event name is used.
     */
    public final int kind;

    public final String name;

    /**
     * Public and not final, so callers may replace the map after construction.
     */
    public Map<String, Object> params;

    /**
     * Kind 1: the page source's value goes under the key "from".
     */
    public AnalyticsEvent3(PageSource value) {
        this.kind = 1;
        this.name = "click_activity_entrance";
        this.params = MapFactory.create("from", value.value);
    }

    /**
     * Shared by three boolean events: kind 4 stores the flag as a Boolean, kind 10 stores it as
     * the string "true" or "false", and any other kind, for example 0 or 3, becomes the album read
     * permission event.
     */
    public AnalyticsEvent3(boolean flag, int kind) {
        this.kind = kind;
        if (kind != 4) {
            if (kind != 10) {
                this.name = "album_read_permission";
                this.params = MapsKt.mapOf(new Pair<>("accept", flag));
                return;
            }
            this.name = "push_state";
            this.params = MapFactory.create("state", String.valueOf(flag));
            return;
        }
        this.name = "click_share_mv_button";
        this.params = MapsKt.mapOf(new Pair<>("vip_get_avaiable", flag));
    }

    public AnalyticsEvent3(UploadSource source) {
        this.kind = 5;
        this.name = "click_upload";
        this.params = MapFactory.create("from", source.source);
    }

    // These events carry no params.
    public AnalyticsEvent3(int kind) {
        // For example, new AnalyticsEvent3(3) gets the default name and, being below 15, is later
        // sent to the analytics bus.
        this.kind = kind;
        switch (kind) {
            case 6:
                this.name = "edit_recommendation_done";
                break;
            case 7:
                this.name = "invite_code_copy";
                break;
            case 8:
                this.name = "template_switch";
                break;
            case 12:
                this.name = "show_activity_dialog";
                break;
            case 14:
                this.name = "upload_with_desc";
                break;
            default:
                this.name = "click_position_switch";
                break;
        }
    }

    /**
     * Kind 9: the entry point and whether an avatar was set go into a two-entry map, with the
     * boolean kept as a Boolean.
     */
    public AnalyticsEvent3(String enterFrom, boolean selected) {
        this.kind = 9;
        this.name = "pick_user_avatar_close";
        this.params = MapsKt.mapOf(
                new Pair<>("from", enterFrom),
                new Pair<>("set_avatar", selected)
        );
    }

    public AnalyticsEvent3(String fromPage) {
        // The null check runs before any field is set, so a null fromPage throws before an event
        // exists.
        Intrinsics.checkNotNullParameter(fromPage, "fromPage");
        this.kind = 2;
        this.name = "like_from";
        this.params = MapFactory.create("type", fromPage);
    }

    public AnalyticsEvent3(boolean state, String childId) {
        Intrinsics.checkNotNullParameter(childId, "childId");
        this.kind = 13;
        this.name = "splash_screen_child_choose";
        this.params = MapsKt.mapOf(
                new Pair<>("state", state),
                new Pair<>("child_id", childId)
        );
    }

    public AnalyticsEvent3(boolean success, String errorMessage, long retryCount) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // The long argument is not stored as it is: the value from QuickLoginHelper.roundToBucket
        // goes under "result_time".
        this.kind = 11;
        this.name = "yidun_login_get_phone_result";
        this.params = MapsKt.mapOf(
                new Pair<>("success", success),
                new Pair<>("error_message", errorMessage),
                new Pair<>("result_time", QuickLoginHelper.INSTANCE.roundToBucket(retryCount))
        );
    }

    // Kind 16 reports an unauthorized request; any other kind a failed download.
    public AnalyticsEvent3(String first, String second, int kind) {
        this.kind = kind;
        // The null checks name the arguments by their role in each branch: here first is the stack
        // trace and second the URL, while for kind 16 first is the URL and second the token.
        if (kind != 16) {
            Intrinsics.checkNotNullParameter(first, "stackTrace");
            Intrinsics.checkNotNullParameter(second, "url");
            this.name = "download_failure";

            this.params = MapsKt.mapOf(
                    new Pair<>("stacktrace", first),
                    new Pair<>("url", second)
            );
            return;
        }
        Intrinsics.checkNotNullParameter(first, "url");
        Intrinsics.checkNotNullParameter(second, "token");
        this.name = "network-401";
        this.params = MapsKt.mapOf(
                new Pair<>("url", first),
                new Pair<>("token", second)
        );
    }

}

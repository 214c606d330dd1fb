/*
 * Builds one analytics event out of several merged kinds. Each constructor fixes the event name,
 * fills the parameter map and stores a kind number, and track() later reads that number to pick a
 * reporting route. Kinds 0 to 14 are sent through the analytics bus default, while kinds 15 and 16
 * go to the log reporter. getName and getLogType both return the same event name, and getParams
 * hands back the stored map.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvent4 implements AnalyticsBusHolder, LoggableEvent {
    // Which of the merged event kinds this instance describes.
    public int kind;
    public final String eventName;
    /**
     * Stays null for events built by the int-only constructor, which sets no parameters.
     */
    public Map<String, ? extends Object> eventParams;

    /**
     * Kind 11. shareType must be non-null because its value is read directly. The map holds the
     * type value, the boxed count and the template name, so count 3 gives "count" -> 3.
     */
    public AnalyticsEvent4(int count, String templateName, InviteShareType shareType) {
        this.kind = 11;
        Intrinsics.checkNotNullParameter(templateName, "templateName");
        this.eventName = "share_media_poster";
        this.eventParams = MapsKt.mapOf(new Pair<>("type", shareType.value), new Pair<>("count", Integer.valueOf(count)), new Pair<>("template", templateName));
    }

    /**
     * Kind 7. Records the share type's value together with the object type.
     */
    public AnalyticsEvent4(InviteShareType shareType, String objectType) {
        this.kind = 7;
        Intrinsics.checkNotNullParameter(shareType, "shareType");
        Intrinsics.checkNotNullParameter(objectType, "objectType");
        this.eventName = "invite_code_share";
        this.eventParams = MapsKt.mapOf(new Pair<>("type", shareType.value), new Pair<>("object_type", objectType));
    }

    /**
     * The kind selects the event. Kinds 9, 12 and 15 each have their own name and parameter key,
     * and any other kind falls to click_recommend_app with a from parameter. For example, kind 15
     * with value "x" gives local_media_sync {log=x}, which track() then reports through the log
     * route.
     */
    public AnalyticsEvent4(String value, int kind) {
        this.kind = kind;
        if (kind == 9) {
            Intrinsics.checkNotNullParameter(value, "from");
            this.eventName = "pick_user_avatar_done";
            this.eventParams = MapsKt.mapOf(TuplesKt.to("from", value));
        } else if (kind == 12) {
            Intrinsics.checkNotNullParameter(value, "childId");
            this.eventName = "show_album_privilege_dialog";
            this.eventParams = MapsKt.mapOf(TuplesKt.to("child_id", value));
        } else if (kind == 15) {
            Intrinsics.checkNotNullParameter(value, "log");
            this.eventName = "local_media_sync";
            this.eventParams = MapsKt.mapOf(TuplesKt.to("log", value));
        } else {
            Intrinsics.checkNotNullParameter(value, "from");
            this.eventName = "click_recommend_app";
            this.eventParams = MapsKt.mapOf(TuplesKt.to("from", value));
        }
    }

    /**
     * Kind 16 upload failure. The map is mutable so caller extras can be merged after the base
     * entries, and msg is stored under both message and message2.
     */
    public AnalyticsEvent4(String msg, String batchId, int originalWidth, int originalHeight, String clientMediaId,
            String mediaType, String progress, String stackTrace, String errorLog, boolean finalStage, Map extraParams) {
        this.kind = 16;
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(batchId, "batchId");
        Intrinsics.checkNotNullParameter(clientMediaId, "clientMediaId");
        Intrinsics.checkNotNullParameter(mediaType, "mediaType");
        Intrinsics.checkNotNullParameter(progress, "progress");
        Intrinsics.checkNotNullParameter(stackTrace, "stackTrace");
        Intrinsics.checkNotNullParameter(errorLog, "errorLog");
        this.eventName = "upload_failed";
        Map params = MapsKt.mutableMapOf(
                new Pair<>("message", msg),
                new Pair<>("message2", msg),
                new Pair<>("batch_id", batchId),
                new Pair<>("original_width", Integer.valueOf(originalWidth)),
                new Pair<>("original_height", Integer.valueOf(originalHeight)),
                new Pair<>("client_media_id", clientMediaId),
                new Pair<>("media_type", mediaType),
                new Pair<>("progress", progress),
                new Pair<>("log", errorLog),
                new Pair<>("final_stage", Boolean.valueOf(finalStage)),
                new Pair<>("stacktrace", stackTrace));
        // Extras are merged last, so an extra key equal to a base key, such as progress, replaces
        // the base value. Null extras add nothing.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        this.eventParams = params;
    }

    /**
     * Parameterless events. Each listed kind has its own name, and any other kind, such as 0,
     * becomes click_clear_cache_done. eventParams stays null.
     */
    public AnalyticsEvent4(int kind) {
        this.kind = kind;
        if (kind == 2) {
            this.eventName = "click_media_search";
        } else if (kind == 8) {
            this.eventName = "modify_recommendation_nickname";
        } else if (kind == 10) {
            this.eventName = "yidun_login_click_other_login_btn";
        } else if (kind == 4) {
            this.eventName = "click_strong_prompt_upload";
        } else if (kind == 5) {
            this.eventName = "close_activity_dialog";
        } else if (kind == 6) {
            this.eventName = "edit_recommendation";
        } else {
            this.eventName = "click_clear_cache_done";
        }
    }

    /**
     * Kinds 13 and 14 pick their own names and keys. Any other kind records album_write_permission
     * with an accept flag.
     */
    public AnalyticsEvent4(boolean value, int kind) {
        this.kind = kind;
        if (kind == 13) {
            this.eventName = "splash_screen_switch";
            this.eventParams = MapsKt.mapOf(new Pair<>("state", Boolean.valueOf(value)));
        } else if (kind == 14) {
            this.eventName = "volume_configuration";
            this.eventParams = MapsKt.mapOf(new Pair<>("is_volume_on", Boolean.valueOf(value)));
        } else {
            this.eventName = "album_write_permission";
            this.eventParams = MapsKt.mapOf(new Pair<>("accept", Boolean.valueOf(value)));
        }
    }

    // Bit 0x80 of the mask selects an empty stack trace.
    public AnalyticsEvent4(String msg, String batchId, int originalWidth, int originalHeight, String clientMediaId,
            String mediaType, String progress, String stackTrace, String errorLog, boolean finalStage, Map extraParams,
            int defaultsMask) {
        // With mask 0x80 the stack trace passed on is "", while mask 0 keeps the caller's value.
        // Other bits of the mask have no effect here.
        this(msg, batchId, originalWidth, originalHeight, clientMediaId, mediaType, progress,
                (defaultsMask & 0x80) != 0 ? "" : stackTrace, errorLog, finalStage, extraParams);
        this.kind = 16;
    }

    public void track() {
        // Kinds 0 to 14 use the analytics bus default, all others the log default.
        if (kind >= 0 && kind <= 14) {
            AnalyticsBusHolder.DefaultImpls.track(this);
        } else {
            // Reached for kinds 15 and 16 and for any kind outside 0 to 14, including negative
            // values.
            LoggableEvent.LogReporter.report(this);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getParams() {
        // Unchecked cast of the stored map. It returns null for the parameterless kinds.
        return (Map<String, Object>) this.eventParams;
    }

    @Override
    public String getName() {
        return this.eventName;
    }

    @Override
    public String getLogType() {
        // The log type reuses the event name, so log-routed events are identified by the same
        // string.
        return this.eventName;
    }
}

/*
 * Analytics event built by one of many constructors, each fixing an eventName, a params map and an
 * eventType number. eventType does not change what the name, params or log-type getters return; it
 * only chooses the sink in dispatch. Types 0–14 go to AnalyticsBusHolder.AnalyticsBus, while 15,
 * 16 and any other value go to LoggableEvent.LogReporter. Some constructors share type numbers, so
 * the number alone does not identify the event.
 */
package unnamed;

import com.netease.boo.model.PageSource;
import com.netease.boo.network.requestBody.MediaUploaded;

import java.util.Map;

import okio.Buffer;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrackingEvent implements AnalyticsBusHolder, LoggableEvent {

    @Override
    public final String getName() {
        // Every case returns eventName, so callers get the same value whatever eventType holds.
        switch (eventType) {
            case 0:
                return this.eventName;
            case 1:
                return this.eventName;
            case 2:
                return this.eventName;
            case 3:
                return this.eventName;
            case 4:
                return this.eventName;
            case 5:
                return this.eventName;
            case 6:
                return this.eventName;
            case 7:
                return this.eventName;
            case 8:
                return this.eventName;
            case 9:
                return this.eventName;
            case 10:
                return this.eventName;
            case 11:
                return this.eventName;
            case 12:
                return this.eventName;
            case 13:
                return this.eventName;
            default:
                return this.eventName;
        }
    }

    @Override
    public final Map getParams() {
        // As with getName, every case returns params; it is null for events from the int-only
        // constructor.
        switch (eventType) {
            case 0:
                return this.params;
            case 1:
                return this.params;
            case 2:
                return this.params;
            case 3:
                return this.params;
            case 4:
                return this.params;
            case 5:
                return this.params;
            case 6:
                return this.params;
            case 7:
                return this.params;
            case 8:
                return this.params;
            case 9:
                return this.params;
            case 10:
                return this.params;
            case 11:
                return this.params;
            case 12:
                return this.params;
            case 13:
                return this.params;
            case 14:
                return this.params;
            case 15:
                return this.params;
            default:
                return this.params;
        }
    }

    public void dispatch() {
        // Only the sink differs: for example, share_multi_media (11) goes to the analytics bus,
        // while mv_export_failure (15) and upload_success (16) fall to the log reporter.
        switch (eventType) {
            case 0:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 1:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 2:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 3:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 4:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 5:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 6:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 7:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 8:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 9:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 10:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 11:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 12:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 13:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 14:
                AnalyticsBusHolder.AnalyticsBus.dispatch(this);
                return;
            case 15:
                LoggableEvent.LogReporter.report(this);
                return;
            default:
                LoggableEvent.LogReporter.report(this);
                return;
        }
    }

    @Override
    public final String getLogType() {
        // Both branches return eventName, so the log type always equals the event name.
        switch (eventType) {
            case 15:
                return eventName;
            default:
                return eventName;
        }
    }

    /**
     * Reads from.value without a null check, so a null PageSource throws NullPointerException.
     */
    public TrackingEvent(PageSource from) {
        this.eventType = 7;
        this.eventName = "invite_member";
        String pageSource = from.value;
        this.params = MapFactory.create("from", pageSource);
    }

    /**
     * Types 5 and 9 get their own names. Any other number yields banner_click but keeps that
     * number as eventType, so ("b1", 3) records banner_click with type 3 and goes to the analytics
     * bus.
     */
    public TrackingEvent(String value, int eventType) {
        this.eventType = eventType;
        switch (eventType) {
            case 5:
                Intrinsics.checkNotNullParameter(value, "fromPage");
                this.eventName = "media_edit_date_from";
                // The param key is type, even though the argument is checked under the name
                // fromPage.
                this.params = MapFactory.create("type", value);
                return;
            case 9:
                Intrinsics.checkNotNullParameter(value, "from");
                this.eventName = "pick_user_avatar";
                this.params = MapFactory.create("from", value);
                return;
            default:
                Intrinsics.checkNotNullParameter(value, "bannerId");
                this.eventName = "banner_click";
                this.params = MapFactory.create("banner_id", value);
                return;
        }
    }

    /**
     * count is boxed as an Integer, and the type key holds type.value.
     */
    public TrackingEvent(InviteShareType type, int count) {
        this.eventType = 11;
        Intrinsics.checkNotNullParameter(type, "type");
        this.eventName = "share_multi_media";
        this.params = MapsKt.mapOf(new Pair[] {new Pair<>("type", type.value), new Pair<>("count", Integer.valueOf(count))});
    }

    /**
     * Sets only the name, so params stays null. Numbers 2, 3, 4, 6 and 12 have their own names,
     * while 5 and every other number give click_clear_cache, so type 5 here differs from type 5 in
     * the String constructor.
     */
    public TrackingEvent(int eventType) {
        this.eventType = eventType;
        switch (eventType) {
            case 2:
                this.eventName = "click_my_like";
                return;
            case 3:
                this.eventName = "click_save_mv_button";
                return;
            case 4:
                this.eventName = "click_the_view_not_logged_in_members_button";
                return;
            case 5:
            default:
                this.eventName = "click_clear_cache";
                return;
            case 6:
                this.eventName = "go_to_login_page";
                return;
            case 12:
                this.eventName = "show_home_page_search";
                return;
        }
    }

    /**
     * result is not sent as-is: result_time holds what QuickLoginHelper.elapsedSince computes from
     * it.
     */
    public TrackingEvent(boolean success, String errorMessage, long result) {
        this.eventType = 10;
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.eventName = "yidun_login_get_token_result";
        this.params = MapsKt.mapOf(new Pair[] {new Pair<>("success", Boolean.valueOf(success)), new Pair<>("error_message", errorMessage), new Pair<>("result_time", QuickLoginHelper.INSTANCE.elapsedSince(result))});
    }

    /**
     * Free-form event with type 14; eventParams is stored directly with no null check, so a null
     * map makes getParams return null.
     */
    public TrackingEvent(String eventName, Map eventParams) {
        this.eventType = 14;
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        this.eventName = eventName;
        this.params = eventParams;
    }

    /**
     * Type 16 is outside the analytics-bus range, so this event goes to the log reporter.
     */
    public TrackingEvent(String mediaId, MediaUploaded uploaded, int width, int height) {
        this.eventType = 16;
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");
        Intrinsics.checkNotNullParameter(uploaded, "uploaded");
        this.eventName = "upload_success";
        // Serialize the upload response to JSON through an in-memory buffer
        Buffer buffer = new Buffer();
        // toJson writes the JSON into the buffer, and readUtf8 drains it into a String, leaving
        // the buffer empty.
        MoshiJson.INSTANCE.toJson(uploaded, MediaUploaded.class, buffer, null);
        String json = buffer.readUtf8();
        // Built as a mutable map, unlike the mapOf maps of the other constructors.
        this.params = MapsKt.mutableMapOf(new Pair[] {new Pair<>("media_id", mediaId), new Pair<>("uploaded", json), new Pair<>("original_width", Integer.valueOf(width)), new Pair<>("original_height", Integer.valueOf(height))});
    }

    /**
     * All three ids must be non-null and are stored under snake_case keys.
     */
    public TrackingEvent(String messageId, String clientMsgType, String childId) {
        this.eventType = 8;
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(clientMsgType, "clientMsgType");
        Intrinsics.checkNotNullParameter(childId, "childId");
        this.eventName = "show_board_msg";
        this.params = MapsKt.mapOf(new Pair[] {new Pair<>("message_id", messageId), new Pair<>("client_msg_type", clientMsgType), new Pair<>("child_id", childId)});
    }

    /**
     * Only themeId and errorLog are checked, so message, command and stackTrace may be null and
     * are then stored as null values.
     */
    public TrackingEvent(String themeId, String message, String command, String stackTrace, String errorLog) {
        this.eventType = 15;
        Intrinsics.checkNotNullParameter(themeId, "themeId");
        Intrinsics.checkNotNullParameter(errorLog, "errorLog");
        this.eventName = "mv_export_failure";
        this.params = MapsKt.mapOf(new Pair[] {new Pair<>("theme_id", themeId), new Pair<>("message", message), new Pair<>("command", command), new Pair<>("stack_trace", stackTrace), new Pair<>("log", errorLog)});
    }

    /**
     * The arguments come in upload, image, video order, while the map lists video, image, upload;
     * the keys, not the positions, carry the meaning.
     */
    public TrackingEvent(String from, String batchId, int uploadCount, int imageCount, int videoCount) {
        this.eventType = 13;
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(batchId, "batchId");
        this.eventName = "start_uploading";
        this.params = MapsKt.mapOf(new Pair[] {new Pair<>("from", from), new Pair<>("batch_id", batchId), new Pair<>("video_count", Integer.valueOf(videoCount)), new Pair<>("image_count", Integer.valueOf(imageCount)), new Pair<>("upload_count", Integer.valueOf(uploadCount))});
    }

    /**
     * Selects the dispatch sink; see dispatch for the ranges.
     */
    public final int eventType;

    public final String eventName;

    /**
     * Left null by the int-only constructor; the field is not final, so it can be reassigned after
     * construction.
     */
    public Map<String, Object> params;
}

/*
 * Describes one analytics event as a fixed name plus a parameter map, and sends it to a reporting
 * channel. Each constructor stores an eventType code, and that code fixes the event name and its
 * parameter keys. The (String, int) constructor and the (int, marker) constructor each choose
 * among several names by that code. track sends the event to AnalyticsBus when the code is 0 to 14
 * and to LogReporter for any other code. getName, getLogType and getParams return the stored name
 * and map.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AnalyticsEvent2 implements AnalyticsBusHolder, LoggableEvent {
    
    /**
     * Routing code, set once by each constructor; it picks the name in the multi-name constructors
     * and the channel in track.
     */
    public final int eventType;
    
    @Override
    public String getLogType() {
        return name;
    }
    
    /**
     * Event name; it is also returned as the log type, so both views of the event share one
     * string.
     */
    public final String name;
    
    /**
     * Parameter map; the marker constructor leaves it null, and each other constructor assigns a
     * map it builds.
     */
    public Map<String, Object> params;
    
    /**
     * Codes 0 through 14 all go to AnalyticsBus.send. Any other code, such as 15 from the
     * media_sync case of the (String, int) constructor, falls to the default branch and goes to
     * LogReporter.report.
     */
    public void track() {
        switch (eventType) {
            default:
                LoggableEvent.LogReporter.report(this);
                return;
            case 0:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 1:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 2:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 3:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 4:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 5:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 6:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 7:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 8:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 9:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 10:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 11:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 12:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 13:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
            case 14:
                AnalyticsBusHolder.AnalyticsBus.send(this);
                return;
        }
    }
    
    @Override
    public String getName() {
        // Every branch, default included, returns name, so the result is the same for any
        // eventType.
        switch (eventType) {
            default:
                return name;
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
        }
    }
    
    @Override
    public Map getParams() {
        // Every branch returns params as stored, so this is null for events built by the marker
        // constructor.
        switch (eventType) {
            default:
                return params;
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
        }
    }
    
    /**
     * Maps the code to a name and a one-parameter map, with key as the value under that code's
     * parameter name. For example, key "home" with code 13 gives upload_edit_next with parameter
     * from. Any code not listed, such as 0 or 1, gives banner_show with the key stored under
     * banner_id.
     */
    public AnalyticsEvent2(String key, int eventType) {
        this.eventType = eventType;
        switch (eventType) {
            case 4:
                name = "click_to_join_album_entrance";
                params = MapFactory.create("from", key);
                return;
            case 5:
                name = "media_edit_desc_from";
                params = MapFactory.create("type", key);
                return;
            case 6:
                name = "invitation_type";
                params = MapFactory.create("type", key);
                return;
            case 9:
                name = "privilege_dialog";
                params = MapFactory.create("type", key);
                return;
            case 13:
                name = "upload_edit_next";
                params = MapFactory.create("from", key);
                return;
            case 15:
                name = "media_sync";
                params = MapFactory.create("log", key);
                return;
            default:
                name = "banner_show";
                params = MapFactory.create("banner_id", key);
                return;
        }
    }
    
    /**
     * Fixed code 11; params holds word, nickname and the share type's value string, so a null type
     * throws NullPointerException when its value is read.
     */
    public AnalyticsEvent2(String word, String nickname, InviteShareType type) {
        eventType = 11;
        name = "share_recommendation";
        Pair[] pairArray = new Pair[3];
        pairArray[0] = new Pair<String, String>("word", word);
        pairArray[1] = new Pair<String, String>("nickname", nickname);
        String value = type.value;
        pairArray[2] = new Pair<String, String>("type", value);
        params = MapsKt.mapOf(pairArray);
    }
    
    /**
     * Fixed code 8 with six string parameters, each argument stored under its own fixed key in
     * call order.
     */
    public AnalyticsEvent2(String payMethod, String status, String msg, String orderId, String payId, String childId) {
        eventType = 8;
        name = "pay";
        Pair[] pairArray = new Pair[6];
        pairArray[0] = new Pair<String, String>("pay_method", payMethod);
        pairArray[1] = new Pair<String, String>("status", status);
        pairArray[2] = new Pair<String, String>("msg", msg);
        pairArray[3] = new Pair<String, String>("order_id", orderId);
        pairArray[4] = new Pair<String, String>("pay_id", payId);
        pairArray[5] = new Pair<String, String>("child_id", childId);
        params = MapsKt.mapOf(pairArray);
    }
    
    /**
     * Fixed code 10; the flag is boxed into the map under success.
     */
    public AnalyticsEvent2(boolean isLoginSuccess) {
        eventType = 10;
        name = "yidun_login_should_quick_login";
        params = MapsKt.mapOf(new Pair<>("success", isLoginSuccess));
    }
    
    /**
     * Fixed code 14; index is boxed and stored under page_index.
     */
    public AnalyticsEvent2(int index) {
        eventType = 14;
        name = "browse_welcome_page_pic";
        params = MapsKt.mapOf(new Pair<>("page_index", index));
    }
    /**
     * Name-only events: codes 2, 3, 7 and 12 get their own names, and any other code gets
     * click_invitation_button_on_homepage. The marker argument is never read, and params is not
     * assigned here, so it stays null.
     */
    public AnalyticsEvent2(int n, DefaultConstructorMarker n2) {
        eventType = n;
        switch (eventType) {
            default:
                name = "click_invitation_button_on_homepage";
                return;
            case 2:
                name = "click_next";
                return;
            case 3:
                name = "click_sending_sms_uplink";
                return;
            case 7:
                name = "album_over_view_open";
                return;
            case 12:
                name = "show_splash_screen";
                return;
        }
    }
}

/*
 * Analytics event named function_guide. Its params map carries a from value taken from Source and
 * a type value taken from Action, using each enum constant's string code rather than its name.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class FunctionGuideEvent implements AnalyticsBusHolder {
    public final String name = "function_guide";
    public final Map<String, Object> params;

    public FunctionGuideEvent(Source source, Action action) {
        // Built once at construction. For example, Source.MEDIA_SEARCH with Action.CLOSE gives
        // from=media_search and type=close.
        this.params = MapsKt.mapOf(new Pair("from", source.value), new Pair("type", action.value));
    }

    @Override
    public Map<String, Object> getParams() {
        return this.params;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public enum Source {
        HOMEPAGE_SEARCH("home_page_search"),
        MEDIA_POSITION_SWITCH("media_position_switch"),
        MEDIA_SEARCH("media_search"),
        LOCAL_ALBUM_OVERVIEW("album_over_view"),
        HOME_PAGE_SIDEBAR_GUIDE("home_page_sidebar"),
        TIME_POSTER("time_poster");
        
        /**
         * The code sent as from, which can differ from the constant name: LOCAL_ALBUM_OVERVIEW
         * sends album_over_view.
         */
        public final String value;

        private Source(String str) {
            this.value = str;
        }
    }

    public enum Action {
        SHOW("show"),
        CLOSE("close");
        
        /**
         * The code sent as type: show or close.
         */
        public final String value;

        private Action(String str) {
            this.value = str;
        }
    }
}

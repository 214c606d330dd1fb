/*
 * Section item that pairs a poster with its template and a list of NamedFloatValues elements;
 * poster must not be null.
 */
package unnamed;

import com.netease.boo.model.server.timeposter.PosterTemplate;
import com.netease.boo.model.server.timeposter.TimePoster;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TimePosterItem extends ItemSection {
    public final TimePoster poster;
    public final PosterTemplate template;
    public final List<NamedFloatValues> elements;

    public TimePosterItem(String id, TimePoster poster, PosterTemplate template, List elements, int i) {
        // Bit 0 of i selects "item_poster" as the first base argument, and when that bit is clear
        // null is passed instead.
        super(((i & 1) != 0 ? "item_poster" : null), null);
        Intrinsics.checkNotNullParameter(poster, "poster");
        this.poster = poster;
        this.template = template;
        this.elements = elements;
    }
}

/*
 * Immutable value for one widget's data: its id, a refresh count and a non-null list of image
 * entries, named in JSON as "Widget_id", "times" and "list". Equality, hashing and text are built
 * from all three fields.
 */
package com.netease.boo.widget.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.WidgetIdHolder;

/**
 * Asks Moshi's code generator for an adapter, which reads and writes through the annotated
 * constructor parameters.
 */
@JsonClass(generateAdapter = true)
public final class WidgetDataSource implements WidgetIdHolder {
    public final int widgetId;
    public final int refreshTimes;
    public final List<WidgetImageData> list;

    public WidgetDataSource(
            @Json(name = "Widget_id") int widgetId,
            @Json(name = "times") int refreshTimes,
            @Json(name = "list") List<WidgetImageData> list) {
        super();
        // Only list needs a check; the two ints cannot be null.
        Intrinsics.checkNotNullParameter(list, "list");
        this.widgetId = widgetId;
        this.refreshTimes = refreshTimes;
        this.list = list;
    }

    @Override
    public int getWidgetId() {
        return this.widgetId;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (!(other instanceof WidgetDataSource)) {
            result = false;
        } else if (this.widgetId != ((WidgetDataSource) other).widgetId) {
            result = false;
        } else if (this.refreshTimes != ((WidgetDataSource) other).refreshTimes) {
            result = false;
        } else if (!Intrinsics.areEqual(this.list, ((WidgetDataSource) other).list)) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // "31 * +x" is 31 * x, so this is 31 * widgetId + refreshTimes; ids 2 and 3 give 65, then
        // 65 * 31 plus the list hash.
        int combineHash = 31 * + Integer.hashCode(this.widgetId) + Integer.hashCode(this.refreshTimes);
        return combineHash * 31 + this.list.hashCode();
    }

    @Override
    public String toString() {
        return "WidgetDataSource(" + "widgetId=" + this.widgetId + ", " + "refreshTimes=" + this.refreshTimes + ", " + "list=" + this.list + ')';
    }

    /**
     * Every argument must be given; nothing is carried over from this instance.
     */
    public final WidgetDataSource copy(@Json(name = "Widget_id") int widgetId, @Json(name = "times") int refreshTimes, @Json(name = "list") List<WidgetImageData> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        return new WidgetDataSource(widgetId, refreshTimes, list);
    }
}

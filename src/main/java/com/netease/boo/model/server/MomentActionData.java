/*
 * Immutable value holding one page of moment actions from the server plus two optional paging
 * cursors, read and written by MomentActionDataJsonAdapter under the snake_case JSON names on the
 * constructor parameters. The actions list must be non-null, while either cursor may be null.
 * equals, hashCode and toString all cover the same three fields, so two pages with equal lists and
 * equal cursors compare equal.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MomentBase;
import unnamed.StringAppender;
@JsonClass(generateAdapter = true)
public final class MomentActionData {
    /**
     * Keeps the very list passed to the constructor, cast from the wildcard type; no copy is made,
     * so later changes to the caller's list show through here.
     */
    public final List<MomentBase> actions;
    /**
     * Null when the response carried no value for this cursor; equals treats null as an ordinary
     * value and hashCode maps it to 0.
     */
    public final String cursorToEarliest;
    public final String cursorToLatest;

    public MomentActionData(@Json(name = "actions") List<? extends MomentBase> actions, @Json(name = "cursor_to_EARLIEST") String cursorToEarliest, @Json(name = "cursor_to_LATEST") String cursorToLatest) {
        Intrinsics.checkNotNullParameter(actions, "actions");
        this.actions = (List<MomentBase>) actions;
        this.cursorToEarliest = cursorToEarliest;
        this.cursorToLatest = cursorToLatest;
    }

    public final MomentActionData copy(@Json(name = "actions") List<? extends MomentBase> actions, @Json(name = "cursor_to_EARLIEST") String cursorToEarliest, @Json(name = "cursor_to_LATEST") String cursorToLatest) {
        Intrinsics.checkNotNullParameter(actions, "actions");
        return new MomentActionData(actions, cursorToEarliest, cursorToLatest);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MomentActionData)) {
            return false;
        }
        MomentActionData that = (MomentActionData) other;
        return Intrinsics.areEqual(this.actions, that.actions) &&
                Intrinsics.areEqual(this.cursorToEarliest, that.cursorToEarliest) &&
                Intrinsics.areEqual(this.cursorToLatest, that.cursorToLatest);
    }

    @Override
    public int hashCode() {
        // Standard 31-based fold over the three fields, with a null cursor adding 0; for example
        // actions hash 1 with both cursors null gives (1*31+0)*31+0 = 961.
        return (((this.actions.hashCode() * 31) + (this.cursorToEarliest == null ? 0 : this.cursorToEarliest.hashCode())) * 31) + (this.cursorToLatest != null ? this.cursorToLatest.hashCode() : 0);
    }

    @Override
    public String toString() {
        List<MomentBase> list = this.actions;
        String str = this.cursorToEarliest;
        String latest = this.cursorToLatest;
        return StringAppender.kindaRetrieveBatteryLevel(new StringBuilder().append("MomentActionData(actions=").append(list).append(", cursor_to_EARLIEST=").append(str).append(", cursor_to_LATESMT="), latest, ")");
    }
}

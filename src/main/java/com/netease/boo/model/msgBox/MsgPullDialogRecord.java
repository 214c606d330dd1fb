/*
 * Value type holding a rule name, a last-show value, a total count and a per-key map of counts,
 * annotated so that Moshi builds a JSON adapter for it. msgShowTimeRuleName is required and the
 * other three fields may be null. equals, hashCode and toString cover all four fields.
 */
package com.netease.boo.model.msgBox;

import com.squareup.moshi.JsonClass;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MsgPullDialogRecord {
    public final String msgShowTimeRuleName;
    public final Long lastShowTimeMills;
    public final Integer totalShowTimes;
    public final Map<String, Integer> singleMsgShowTimes;

    /**
     * msgShowTimeRuleName is checked and throws when null; the other fields accept null and are
     * stored as given.
     */
    public MsgPullDialogRecord(String msgShowTimeRuleName, Long lastShowTimeMills, Integer totalShowTimes, Map<String, Integer> singleMsgShowTimes) {
        Intrinsics.checkNotNullParameter(msgShowTimeRuleName, "msgShowTimeRuleName");
        this.msgShowTimeRuleName = msgShowTimeRuleName;
        this.lastShowTimeMills = lastShowTimeMills;
        this.totalShowTimes = totalShowTimes;
        this.singleMsgShowTimes = singleMsgShowTimes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MsgPullDialogRecord)) {
            return false;
        }

        MsgPullDialogRecord other = (MsgPullDialogRecord) obj;
        // Intrinsics.areEqual is null-safe, so two records with null in the same field compare
        // equal on that field.
        if (!Intrinsics.areEqual(this.msgShowTimeRuleName, other.msgShowTimeRuleName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastShowTimeMills, other.lastShowTimeMills)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.totalShowTimes, other.totalShowTimes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.singleMsgShowTimes, other.singleMsgShowTimes)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The name is hashed without a null check because the constructor guarantees it is
        // non-null.
        int nameHash = this.msgShowTimeRuleName.hashCode() * 31;
        Long lastShowTime = this.lastShowTimeMills;
        int mapHash = 0;
        // Null fields contribute 0; for example, with all three optional fields null the result is
        // name.hashCode() * 29791 (31³), wrapping on int overflow.
        int lastShowHash = (nameHash + (lastShowTime == null ? 0 : lastShowTime.hashCode())) * 31;
        Integer totalTimes = this.totalShowTimes;
        int totalTimesHash = (lastShowHash + (totalTimes == null ? 0 : totalTimes.hashCode())) * 31;
        Map<String, Integer> singleTimes = this.singleMsgShowTimes;
        if (singleTimes != null) {
            mapHash = singleTimes.hashCode();
        }
        return totalTimesHash + mapHash;
    }

    @Override
    public String toString() {
        String ruleName = this.msgShowTimeRuleName;
        Long lastShowTime = this.lastShowTimeMills;
        Integer totalTimes = this.totalShowTimes;
        Map<String, Integer> singleTimes = this.singleMsgShowTimes;
        // Null fields print as "null", and the map prints through its own toString.
        StringBuilder sb = new StringBuilder();
        sb.append("MsgPullDialogRecord(msgShowTimeRuleName=");
        sb.append(ruleName);
        sb.append(", lastShowTimeMills=");
        sb.append(lastShowTime);
        sb.append(", totalShowTimes=");
        sb.append(totalTimes);
        sb.append(", singleMsgShowTimes=");
        sb.append(singleTimes);
        sb.append(")");
        return sb.toString();
    }
}

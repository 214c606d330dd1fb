/*
 * Holds the string list read from the JSON key unread_feedback_list. The list is required: the
 * constructor and copy reject null, though an empty list is accepted. equals and hashCode delegate
 * to the list, so instances whose lists hold equal elements in the same order are equal.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;

@JsonClass(generateAdapter = true)
public final class FeedbackNewReply {

    public final List<String> newReplyList;

    /**
     * The list reference is stored as given. Later changes to that list show through newReplyList
     * and change hashCode.
     */
    public FeedbackNewReply(@Json(name = "unread_feedback_list") final List<String> newReplyList) {
        Intrinsics.checkNotNullParameter(newReplyList, "newReplyList");
        this.newReplyList = newReplyList;
    }

    public final FeedbackNewReply copy(@Json(name = "unread_feedback_list") final List<String> newReplyList) {
        Intrinsics.checkNotNullParameter(newReplyList, "newReplyList");
        return new FeedbackNewReply(newReplyList);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedbackNewReply)) {
            return false;
        }
        final FeedbackNewReply feedbackNewReply = (FeedbackNewReply) other;
        return Intrinsics.areEqual(this.newReplyList, feedbackNewReply.newReplyList);
    }

    @Override
    public int hashCode() {
        return this.newReplyList.hashCode();
    }

    @Override
    public String toString() {
        return TextJoiner.join("FeedbackNewReply(newReplyList=", this.newReplyList, ")");
    }
}

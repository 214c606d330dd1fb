/*
 * Immutable JSON model wrapping one list of Comment objects, with equality, hashing and a copy
 * method all based on that list.
 */
package com.netease.boo.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;

/**
 * Class Comments.
 */
@JsonClass(generateAdapter = true)
public final class Comments {
    /**
     * Comment list.
     */
    public final List<Comment> comments;

    /**
     * Class constructor specifying comment list.
     *
     * @param comments list of {@link Comment}
     */
    public Comments(@Json(name = "comments") List<Comment> comments) {
        super();
        // The list reference is kept as given, so later changes to the caller's list show through
        // this object.
        this.comments = comments;
    }

    /**
     * Builds a new instance around the given list; the current one is left untouched.
     */
    public Comments copy(@Json(name = "comments") List<Comment> comments) {
        return new Comments(comments);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Comments)) {
            return false;
        } else return Intrinsics.areEqual(comments, ((Comments) obj).comments);
    }

    @Override
    public int hashCode() {
        // Delegates to the list, so two instances holding equal lists hash alike, matching equals.
        return comments.hashCode();
    }

    @Override
    public String toString() {
        return TextJoiner.join("Comments(comments=", comments, ")");
    }
}

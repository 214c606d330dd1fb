/*
 * Immutable result of a batch delete, holding one list of child ids that succeeded and another
 * that failed. MediaBatchDeleteRespJsonAdapter fills it from the keys success_child_ids and
 * fail_child_ids. equals and hashCode compare both lists through List.equals and List.hashCode,
 * that is, element by element.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MediaBatchDeleteResp {
    public final List<String> successChildren;
    public final List<String> failedChildren;
    /**
     * Both lists must be non-null, or the Kotlin intrinsic throws. They are stored as given rather
     * than copied, so later changes to the passed lists show through.
     */
    public MediaBatchDeleteResp(@Json(name = "success_child_ids") final List<String> successChildren,
                                @Json(name = "fail_child_ids") final List<String> failedChildren) {
        Intrinsics.checkNotNullParameter(successChildren, "successChildren");
        Intrinsics.checkNotNullParameter(failedChildren, "failedChildren");
        this.successChildren = successChildren;
        this.failedChildren = failedChildren;
    }

    public final MediaBatchDeleteResp copy(@Json(name = "success_child_ids") final List<String> successChildren,
                                           @Json(name = "fail_child_ids") final List<String> failedChildren) {
        Intrinsics.checkNotNullParameter(successChildren, "successChildren");
        Intrinsics.checkNotNullParameter(failedChildren, "failedChildren");
        return new MediaBatchDeleteResp(successChildren, failedChildren);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaBatchDeleteResp)) {
            return false;
        }
        final MediaBatchDeleteResp other = (MediaBatchDeleteResp) o;
        if (!Intrinsics.areEqual(successChildren, other.successChildren)) {
            return false;
        }
        if (!Intrinsics.areEqual(failedChildren, other.failedChildren)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Result is successChildren.hashCode() * 31 + failedChildren.hashCode(); two empty lists
        // (hash 1 each) give 31 + 1 = 32.
        final int result = successChildren.hashCode() * 31;
        return failedChildren.hashCode() + result;
    }

    @Override
    public String toString() {
        return "MediaBatchDeleteResp(successChildren=" + successChildren + ", failedChildren=" + failedChildren + ")";
    }
}

/*
 * Holds five required strings read from a JSON object whose snake_case keys are mapped onto
 * camelCase fields by the @Json annotations. CopyMessageJsonAdapter creates instances from JSON
 * and writes them back. The constructor and copy both reject null for every field, so a built
 * instance has no null field. hashCode relies on this when it calls content.hashCode and
 * url.hashCode directly. equals, hashCode and toString all cover the same five fields.
 */
package com.netease.boo.network.response;

import unnamed.StringBuilderUtil;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringAppender;
import unnamed.StringConcatenator;

/**
 * generateAdapter = true tells Moshi to use the generated adapter class named after this one,
 * CopyMessageJsonAdapter.
 */
@JsonClass(generateAdapter = true)
public final class CopyMessage {

    public final String content;

    public final String inviteCode;

    public final String inviteType;

    public final String objectType;

    public final String url;

    public CopyMessage(@Json(name = "content") final String content,
                       @Json(name = "invite_code") final String inviteCode,
                       @Json(name = "invite_type") final String inviteType,
                       @Json(name = "object_type") final String objectType,
                       @Json(name = "url") final String url) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
        Intrinsics.checkNotNullParameter(inviteType, "inviteType");
        Intrinsics.checkNotNullParameter(objectType, "objectType");
        Intrinsics.checkNotNullParameter(url, "url");
        this.content = content;
        this.inviteCode = inviteCode;
        this.inviteType = inviteType;
        this.objectType = objectType;
        this.url = url;
    }

    /**
     * Builds a new instance rather than changing this one, since the fields are final. All five
     * values must be passed, and the same null checks as the constructor apply.
     */
    public final CopyMessage copy(@Json(name = "content") final String content,
                                  @Json(name = "invite_code") final String inviteCode,
                                  @Json(name = "invite_type") final String inviteType,
                                  @Json(name = "object_type") final String objectType,
                                  @Json(name = "url") final String url) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
        Intrinsics.checkNotNullParameter(inviteType, "inviteType");
        Intrinsics.checkNotNullParameter(objectType, "objectType");
        Intrinsics.checkNotNullParameter(url, "url");
        return new CopyMessage(content, inviteCode, inviteType, objectType, url);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CopyMessage)) {
            return false;
        }
        final CopyMessage copyMessage = (CopyMessage) other;
        // Fields are compared in declaration order, and the first mismatch returns false.
        // Intrinsics.areEqual tolerates null on either side, though the constructor keeps every
        // field non-null.
        if (!Intrinsics.areEqual(this.content, copyMessage.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inviteCode, copyMessage.inviteCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inviteType, copyMessage.inviteType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.objectType, copyMessage.objectType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, copyMessage.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from content's hash times 31 and folds in inviteCode, inviteType and objectType
        // through HashUtil.combineHash with multiplier 31, then adds url's hash. Calling hashCode
        // directly cannot hit null because the constructor rejects null fields.
        int n = this.content.hashCode() * 31;
        n = HashUtil.combineHash(this.inviteCode, n, 31);
        n = HashUtil.combineHash(this.inviteType, n, 31);
        n = HashUtil.combineHash(this.objectType, n, 31);
        return this.url.hashCode() + n;
    }

    @Override
    public String toString() {
        final String content = this.content;
        final String inviteCode = this.inviteCode;
        final String inviteType = this.inviteType;
        final String objectType = this.objectType;
        final String url = this.url;
        // The literal label pieces and the field values are passed to three helper calls in
        // alternating order. Adding a field means inserting its label and value at the matching
        // place in this chain.
        final StringBuilder sb = StringConcatenator.concatenate("CopyMessage(content=", content, ", inviteCode=", inviteCode, ", inviteType=");
        StringBuilderUtil.appendParts(sb, inviteType, ", objectType=", objectType, ", url=");
        return StringAppender.kindaRetrieveBatteryLevel(sb, url, ")");
    }
}

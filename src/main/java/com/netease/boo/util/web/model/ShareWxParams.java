/*
 * Holds the parameters of a share request as an immutable value. The share type and content type
 * are required, while url, title, content, icon and image data may be null. Moshi maps the
 * snake_case JSON keys onto the constructor parameters through the @Json names, and @JsonClass
 * asks for a Moshi adapter. equals, hashCode and copy cover all seven fields, so two instances
 * built from the same values compare equal and hash alike.
 */
package com.netease.boo.util.web.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.HashUtil;
import unnamed.StringAppender;
import unnamed.StringBuilderUtil;
import unnamed.StringConcatenator;

/**
 * { "share_type": "weixin", "content_type": "url", "url": "https://www.example", "title": "分享标题", "content": "分享内容", "icon": "https://cdn.jpeg", "image_base64": "## = data:image/png;base64,...", }
 */
@JsonClass(
        generateAdapter = true
)
public final class ShareWxParams {
    public final String shareType;
    public final String contentType;
    public final String url;
    public final String title;
    public final String content;
    public final String icon;
    public final String imageBase64;

    public ShareWxParams(@Json(name = "share_type") String shareType, @Json(name = "content_type") String contentType, @Json(name = "url") String url, @Json(name = "title") String title, @Json(name = "content") String content, @Json(name = "icon") String icon, @Json(name = "image_base64") String imageBase64) {
        super();
        // Only shareType and contentType are null-checked. A null in either fails at construction
        // with an exception naming the parameter, while the other five fields accept null.
        Intrinsics.checkNotNullParameter(shareType, "shareType");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        this.shareType = shareType;
        this.contentType = contentType;
        this.url = url;
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.imageBase64 = imageBase64;
    }

    /**
     * Returns a new instance built from all seven arguments. The two required arguments are
     * null-checked here and then checked again by the constructor.
     */
    public final ShareWxParams copy(@Json(name = "share_type") String shareType, @Json(name = "content_type") String contentType, @Json(name = "url") String url, @Json(name = "title") String title, @Json(name = "content") String content, @Json(name = "icon") String icon, @Json(name = "image_base64") String imageBase64) {
        Intrinsics.checkNotNullParameter(shareType, "shareType");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        return new ShareWxParams(shareType, contentType, url, title, content, icon, imageBase64);
    }

    @Override
    public String toString() {
        // The helpers append label and value pairs in field order, finishing with the closing
        // parenthesis.
        StringBuilder builder = StringConcatenator.concatenate("ShareWxParams(shareType=", this.shareType, ", contentType=", this.contentType, ", url=");
        StringBuilderUtil.appendParts(builder, this.url, ", title=", this.title, ", content=");
        StringBuilderUtil.appendParts(builder, this.content, ", icon=", this.icon, ", imageContent=");
        return StringAppender.kindaRetrieveBatteryLevel(builder, this.imageBase64, ")");
    }

    @Override
    public int hashCode() {
        // The hash multiplies by 31 over the fields in declaration order, adding 0 for each null
        // optional field. shareType is required, so its hashCode is called directly.
        int result = this.shareType.hashCode() * 31;
        int hash = HashUtil.combineHash(this.contentType, result, 31);
        String url = this.url;
        // If url, title, content, icon and imageBase64 are all null, the result is the combined
        // hash multiplied by 31 four times (31^4 = 923521), with each null adding 0.
        result = (hash + (url == null ? 0 : url.hashCode())) * 31;
        String title = this.title;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        String content = this.content;
        result = (result + (content == null ? 0 : content.hashCode())) * 31;
        String icon = this.icon;
        result = (result + (icon == null ? 0 : icon.hashCode())) * 31;
        String imageBase64 = this.imageBase64;
        return result + (imageBase64 != null ? imageBase64.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // An identical reference returns true at once. Otherwise other must be a ShareWxParams,
        // and a null other fails instanceof. Each field is then compared with null-tolerant
        // equality in declaration order.
        if (this != other) {
            if (other instanceof ShareWxParams) {
                ShareWxParams params = (ShareWxParams) other;
                if (Intrinsics.areEqual(this.shareType, params.shareType) && Intrinsics.areEqual(this.contentType, params.contentType) && Intrinsics.areEqual(this.url, params.url) && Intrinsics.areEqual(this.title, params.title) && Intrinsics.areEqual(this.content, params.content) && Intrinsics.areEqual(this.icon, params.icon) && Intrinsics.areEqual(this.imageBase64, params.imageBase64)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}

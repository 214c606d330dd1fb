/*
 * Holds one poster layout read from the server: its id, background URL, width and height, whether
 * it can be chosen, a list of global element values and a list of per-media element lists. The
 * Json annotations on the constructor map the snake_case keys to these fields, and the generated
 * adapter calls this constructor after reading all seven values. equals, hashCode and toString all
 * cover the same seven fields, so two templates built from identical JSON compare equal.
 */
package com.netease.boo.model.server.timeposter;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NamedFloatValues;
import unnamed.StringConcatenator;

@JsonClass(
        generateAdapter = true
)
public final class PosterTemplate {
    public final String id;
    public final String posterUrl;
    public final float width;
    public final float height;
    public final boolean enableChoose;
    public final List<NamedFloatValues> globalElements;
    public final List<List<NamedFloatValues>> mediaElements;

    /**
     * Every non-primitive parameter is rejected when null. The lists are stored as given, not
     * copied, so later changes to a caller's list show through this template.
     */
    public PosterTemplate(@Json(name = "id") String id, @Json(name = "background_url") String posterUrl, @Json(name = "width") float width, @Json(name = "height") float height, @Json(name = "enable_choose") boolean enableChoose, @Json(name = "global_info") List<? extends NamedFloatValues> globalElements, @Json(name = "media_info") List<? extends List<? extends NamedFloatValues>> mediaElements) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(posterUrl, "posterUrl");
        Intrinsics.checkNotNullParameter(globalElements, "globalElements");
        Intrinsics.checkNotNullParameter(mediaElements, "mediaElements");
        this.id = id;
        this.posterUrl = posterUrl;
        this.width = width;
        this.height = height;
        this.enableChoose = enableChoose;
        this.globalElements = (List) globalElements;
        this.mediaElements = (List) mediaElements;
    }

    /**
     * Has no default arguments, so callers pass every field, including the unchanged ones; the
     * result goes through the same constructor checks.
     */
    public final PosterTemplate copy(@Json(name = "id") String id, @Json(name = "background_url") String posterUrl, @Json(name = "width") float width, @Json(name = "height") float height, @Json(name = "enable_choose") boolean enableChoose, @Json(name = "global_info") List<? extends NamedFloatValues> globalElements, @Json(name = "media_info") List<? extends List<? extends NamedFloatValues>> mediaElements) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(posterUrl, "posterUrl");
        Intrinsics.checkNotNullParameter(globalElements, "globalElements");
        Intrinsics.checkNotNullParameter(mediaElements, "mediaElements");
        return new PosterTemplate(id, posterUrl, width, height, enableChoose, globalElements, mediaElements);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PosterTemplate)) {
            return false;
        } else {
            PosterTemplate template = (PosterTemplate)o;
            if (!Intrinsics.areEqual(this.id, template.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.posterUrl, template.posterUrl)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.width, (Object) template.width)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.height, (Object) template.height)) {
                return false;
            } else if (this.enableChoose != template.enableChoose) {
                return false;
            } else if (!Intrinsics.areEqual(this.globalElements, template.globalElements)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.mediaElements, template.mediaElements);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 before the next field is added, and int
        // overflow simply wraps.
        int result = this.id.hashCode() * 31;
        result = HashUtil.combineHash(this.posterUrl, result, 31);
        result = (Float.floatToIntBits(this.width) + result) * 31;
        result = (Float.floatToIntBits(this.height) + result) * 31;
        int choose = this.enableChoose ? 1 : 0;
        // The flag adds 1 when true and 0 when false, so a running value r becomes (r + 1) * 31
        // for a choosable template and r * 31 otherwise.
        result = (result + (choose != 0 ? 1 : choose)) * 31;
        result = HashUtil.combineHash(this.globalElements, result, 31);
        return this.mediaElements.hashCode() + result;
    }

    @Override
    public String toString() {
        String id = this.id;
        String posterUrl = this.posterUrl;
        float width = this.width;
        float height = this.height;
        boolean enableChoose = this.enableChoose;
        List<NamedFloatValues> globalElements = this.globalElements;
        List<List<NamedFloatValues>> mediaElements = this.mediaElements;
        return StringConcatenator.concatenate("PosterTemplate(id=", id, ", posterUrl=", posterUrl, ", width=").append(width).append(", height=").append(height).append(", enableChoose=").append(enableChoose).append(", globalElements=").append(globalElements).append(", mediaElements=").append(mediaElements).append(")").toString();
    }
}

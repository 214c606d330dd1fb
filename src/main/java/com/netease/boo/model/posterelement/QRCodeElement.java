/*
 * Holds a QR code element: a type name, a list of float location values and a URL, all required
 * non-null. It hands type and location to NamedFloatValues and exposes them again through getName
 * and getValues. equals, hashCode and toString cover the three fields, and copy builds a fresh
 * instance. Moshi builds it from the JSON keys type, location and default_url.
 */
package com.netease.boo.model.posterelement;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NamedFloatValues;
import unnamed.StringAppender;
@JsonClass(generateAdapter = true)
public final class QRCodeElement extends NamedFloatValues {
    public final String type;

    public final List<Float> location;

    public final String url;

    public QRCodeElement(@Json(name = "type") String type, @Json(name = "location") List<Float> location, @Json(name = "default_url") String url) {
        super(type, location);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(url, "url");
        this.type = type;
        // The list is stored as passed, not copied, so later changes to the caller's list show
        // through here and in getValues.
        this.location = location;
        this.url = url;
    }

    @Override
    public List<Float> getValues() {
        return this.location;
    }

    @Override
    public String getName() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QRCodeElement)) {
            return false;
        }
        QRCodeElement qRCodeElement = (QRCodeElement) obj;
        if (!Intrinsics.areEqual(this.type, qRCodeElement.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, qRCodeElement.location)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, qRCodeElement.url)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares, so equal elements get equal hash
        // codes.
        return this.url.hashCode() + HashUtil.combineHash(this.location, this.type.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        String type = this.type;
        List<Float> location = this.location;
        String url = this.url;

        return StringAppender.kindaRetrieveBatteryLevel(new StringBuilder().append("QRCodeElement(type=").append(type).append(", location=").append(location)
                .append(", url="), url, ")");
    }

    /**
     * Every argument is required; unlike a default-argument copy, nothing is taken from this
     * instance.
     */
    public final QRCodeElement copy(@Json(name = "type") String type, @Json(name = "location") List<Float> location, @Json(name = "default_url") String url) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(url, "url");
        return new QRCodeElement(type, location, url);
    }
}

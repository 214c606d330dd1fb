/*
 * Models a text element with a type, a float location list, a list of keys, a nested Style and an
 * optional content string, plus a mutable text that starts empty. Style holds angle, color, font
 * size and weight, read from the JSON keys angle, color, font and weight, with two mutable flags
 * kept outside its equality. Both classes compare, hash and print only their constructor fields.
 * copy and copy$default build new instances through the constructor, so a copied element's text
 * restarts at the empty string.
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
public final class TextElement extends NamedFloatValues {
    public final String type;
    public final List<Float> location;
    public final List<String> keys;
    public final Style style;
    public final String content;
    /**
     * Not a constructor argument and not part of equals, hashCode or toString; it starts as an
     * empty string and setText refuses null.
     */
    public String text;

    @JsonClass(generateAdapter = true)
    public static final class Style {
        public final float angle;
        public final String textColor;
        public final float textSizePx;
        public final String textStyle;
        // Set by TextElement_StyleJsonAdapter when "autoScale" is given.
        public boolean autoScale;
        /**
         * Starts false; neither flag is read by equals, hashCode, toString or copy.
         */
        public boolean changed;

        public Style(@Json(name = "angle") float angle, @Json(name = "color") String textColor, @Json(name = "font") float textSizePx, @Json(name = "weight") String textStyle) {
            Intrinsics.checkNotNullParameter(textColor, "textColor");
            Intrinsics.checkNotNullParameter(textStyle, "textStyle");
            this.angle = angle;
            this.textColor = textColor;
            this.textSizePx = textSizePx;
            this.textStyle = textStyle;
        }

        public final Style copy(@Json(name = "angle") float angle, @Json(name = "color") String textColor, @Json(name = "font") float textSizePx, @Json(name = "weight") String textStyle) {
            Intrinsics.checkNotNullParameter(textColor, "textColor");
            Intrinsics.checkNotNullParameter(textStyle, "textStyle");
            // The result starts with autoScale and changed false, whatever this instance holds.
            return new Style(angle, textColor, textSizePx, textStyle);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Style)) {
                return false;
            }
            Style style = (Style) obj;
            // Boxing makes the float comparison follow Float.equals: two NaN angles are equal,
            // while 0.0 and -0.0 are not.
            if (!Intrinsics.areEqual((Object) this.angle, (Object) style.angle)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.textColor, style.textColor)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.textSizePx, (Object) style.textSizePx)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.textStyle, style.textStyle)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // floatToIntBits matches the Float.equals rule used above, so styles that compare
            // equal hash alike; -0.0 and 0.0 give different bits.
            return this.textStyle.hashCode() + ((Float.floatToIntBits(this.textSizePx) + HashUtil.combineHash(this.textColor, Float.floatToIntBits(this.angle) * 31, 31)) * 31);
        }

        @Override
        public String toString() {
            float angle = this.angle;
            String textColor = this.textColor;
            float textSizePx = this.textSizePx;
            String textStyle = this.textStyle;

            StringBuilder sb = new StringBuilder();
            sb.append("Style(angle=");
            sb.append(angle);
            sb.append(", textColor=");
            sb.append(textColor);
            sb.append(", textSizePx=");
            sb.append(textSizePx);
            sb.append(", textStyle=");
            sb.append(textStyle);
            sb.append(")");
            return sb.toString();
        }
    }

    public TextElement(@Json(name = "type") String type, @Json(name = "location") List<Float> location, @Json(name = "keys") List<String> keys, @Json(name = "style") Style style, @Json(name = "content") String content) {
        super(type, location);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(keys, "keys");
        Intrinsics.checkNotNullParameter(style, "style");
        this.type = type;
        this.location = location;
        this.keys = keys;
        this.style = style;
        // content may be null; it is the only constructor argument without a null check.
        this.content = content;
        this.text = "";
    }

    /**
     * Each mask bit picks a field to take from textElement instead of the argument: 1 type, 2
     * location, 4 keys, 8 style, 16 content. For mask 24 the new element keeps textElement's style
     * and content and uses the passed type, location and keys.
     */
    public static TextElement copy$default(TextElement textElement, String type, List location, List keys, Style style, String content, int mask) {
        if ((mask & 1) != 0) {
            type = textElement.type;
        }
        if ((mask & 2) != 0) {
            location = textElement.location;
        }
        if ((mask & 4) != 0) {
            keys = textElement.keys;
        }
        if ((mask & 8) != 0) {
            style = textElement.style;
        }
        if ((mask & 16) != 0) {
            content = textElement.content;
        }

        // A kept Style is the same object, not a copy, so its autoScale and changed flags travel
        // with it.
        return textElement.copy(type, location, keys, style, content);
    }

    @Override
    public List<Float> getValues() {
        return this.location;
    }

    @Override
    public String getName() {
        return this.type;
    }

    /**
     * text is the only field of TextElement itself that can change after construction; the others
     * are final.
     */
    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextElement)) {
            return false;
        }
        TextElement textElement = (TextElement) obj;
        if (!Intrinsics.areEqual(this.type, textElement.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, textElement.location)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.keys, textElement.keys)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.style, textElement.style)) {
            return false;
        }
        // content is compared with null allowed, so two elements with null content and otherwise
        // equal fields are equal.
        if (!Intrinsics.areEqual(this.content, textElement.content)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds in type, location, keys, style and content, with a null content adding 0; text is
        // left out, matching equals.
        int hash = HashUtil.combineHash(this.keys, HashUtil.combineHash(this.location, this.type.hashCode() * 31, 31), 31);
        int hashCode = (this.style.hashCode() + hash) * 31;
        String content = this.content;

        return hashCode + (content == null ? 0 : content.hashCode());
    }

    @Override
    public String toString() {
        String type = this.type;
        List<Float> location = this.location;
        List<String> keys = this.keys;
        Style style = this.style;
        String content = this.content;

        return StringAppender.kindaRetrieveBatteryLevel(new StringBuilder().append("TextElement(type=").append(type).append(", location=").append(location)
                .append(", keys=").append(keys).append(", style=").append(style).append(", content="), content, ")");
    }

    /**
     * Unlike copy$default, every argument is taken as given; content may be null.
     */
    public final TextElement copy(@Json(name = "type") String type, @Json(name = "location") List<Float> location, @Json(name = "keys") List<String> keys, @Json(name = "style") Style style, @Json(name = "content") String content) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(keys, "keys");
        Intrinsics.checkNotNullParameter(style, "style");
        return new TextElement(type, location, keys, style, content);
    }
}

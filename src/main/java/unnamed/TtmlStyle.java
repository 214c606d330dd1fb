/*
 * Mutable set of TTML text style attributes in which -1, null, Float.MAX_VALUE or a false has-flag
 * mark a value as unset. inheritFrom fills each unset attribute from a parent, keeps values
 * already set and returns this so calls can chain; id is never inherited. getStyleFlags packs bold
 * and italic into bits 1 and 2, the same bits PlatformFontFactory reads from its style argument.
 */
package unnamed;

import android.text.Layout;

public final class TtmlStyle {

    public String id;
    public String fontFamily;
    /**
     * Any int is a valid colour, so hasFontColor, not the value, tells whether fontColor is set;
     * backgroundColor pairs with hasBackgroundColor in the same way.
     */
    public int fontColor;
    public int backgroundColor;
    public int fontSizeUnit;
    public int rubyTextPosition;
    /**
     * fontSize has no unset marker of its own and is set or inherited together with fontSizeUnit.
     */
    public float fontSize;
    /**
     * bold and italic count as on only at 1, and -1 means unset; other values read as off in
     * getStyleFlags.
     */
    public int bold;
    public int italic;
    public int underline;
    public int lineThrough;
    public int verticalType;
    public int fontWeight;
    public boolean hasFontColor;
    public boolean hasBackgroundColor;
    public TextShadow shadow;
    public Layout.Alignment textAlign;
    public Layout.Alignment multiRowAlign;
    public float width;

    public TtmlStyle() {
        super();
        // Fields not set here keep Java defaults, which are 0, null or false; inheritFrom reads
        // null and false as unset too.
        this.underline = -1;
        this.lineThrough = -1;
        this.bold = -1;
        this.italic = -1;
        this.fontSizeUnit = -1;
        this.rubyTextPosition = -1;
        this.fontWeight = -1;
        this.verticalType = -1;
        this.width = Float.MAX_VALUE;
        return;
    }// TtmlStyle

    // Fills every attribute that is still unset from the given style.
    public TtmlStyle inheritFrom(TtmlStyle parent) {
        // A null parent leaves this style unchanged.
        if (parent != null) {
            if (!this.hasFontColor && parent.hasFontColor) {
                this.fontColor = parent.fontColor;
                this.hasFontColor = true;
            }

            // If the parent is also -1, copying it keeps the field unset, so no extra check is
            // needed.
            if (this.bold == -1) {
                this.bold = parent.bold;
            }

            if (this.italic == -1) {
                this.italic = parent.italic;
            }

            if (this.fontFamily == null) {
                String str = parent.fontFamily;
                if (str != null) {
                    this.fontFamily = str;
                }
            }

            if (this.underline == -1) {
                this.underline = parent.underline;
            }

            if (this.lineThrough == -1) {
                this.lineThrough = parent.lineThrough;
            }

            if (this.fontWeight == -1) {
                this.fontWeight = parent.fontWeight;
            }

            if (this.textAlign == null) {
                Layout.Alignment alignment = parent.textAlign;
                if (alignment != null) {
                    this.textAlign = alignment;
                }
            }

            if (this.multiRowAlign == null) {
                Layout.Alignment alignment3 = parent.multiRowAlign;
                if (alignment3 != null) {
                    this.multiRowAlign = alignment3;
                }
            }

            if (this.verticalType == -1) {
                this.verticalType = parent.verticalType;
            }

            // The size is copied with its unit so the parent's unit is never paired with this
            // style's size. Example: a child at unit -1 and size 0 and a parent at unit 1 and size
            // 12 give the child 1 and 12.
            if (this.fontSizeUnit == -1) {
                this.fontSizeUnit = parent.fontSizeUnit;
                this.fontSize = parent.fontSize;
            }

            if (this.shadow == null) {
                this.shadow = parent.shadow;
            }

            if (this.width == Float.MAX_VALUE) {
                this.width = parent.width;
            }

            if (!this.hasBackgroundColor && parent.hasBackgroundColor) {
                this.backgroundColor = parent.backgroundColor;
                this.hasBackgroundColor = true;
            }

            // Both early returns give the same result as the final return; rubyTextPosition
            // changes only when this style has none and the parent has one.
            if (this.rubyTextPosition != -1) {
                return this;
            }

            int rubyTextPosition = parent.rubyTextPosition;
            if (rubyTextPosition == -1) {
                return this;
            }

            this.rubyTextPosition = rubyTextPosition;
        }

        return this;
    }// inheritFrom

    public int getStyleFlags() {
        // Both unset gives -1. Otherwise bold 1 with italic 0 gives 1, bold -1 with italic 1 gives
        // 2, and both 1 gives 3.
        if (this.bold == -1 && this.italic == -1) {
            return -1;
        }

        return (this.bold == 1 ? 1 : 0) | (this.italic == 1 ? 2 : 0);
    }// getStyleFlags
}

/*
 * Shows up to four growth measurements as styled lines, one TextView each, inflated from
 * widget_growth and hidden at first. setGrowth hides every line, then fills lines in order with
 * the values that are non-null, so present values pack into the top lines. appendGrowthItem builds
 * each line from an icon, an optional title, the value in large bold text and its unit. FormatSpan
 * carries the size and weight for each styled run.
 */
package com.netease.boo.util.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.boo.model.Growth;
import com.netease.qin.R;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.CenteredImageSpan;
import unnamed.MiscUtilsKt;
import unnamed.SpannableCastFactory;
import unnamed.StateMapper;
import unnamed.StringConcat;
import unnamed.ViewExtensionsKt;
import android.text.Spanned;

public final class GrowthView extends LinearLayout {

    public static final int initialIndex = 0;

    /**
     * Filled once in the constructor in top-to-bottom order; setGrowth indexes up to the fourth
     * entry.
     */
    public final ArrayList<TextView> growthViewList = new ArrayList<TextView>(4);

    public GrowthView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(VERTICAL);

        // One factory instance is shared by the four TextViews.
        final SpannableCastFactory spannableFactory = new SpannableCastFactory();
        View view = LayoutInflater.from(context).inflate(R.layout.widget_growth, this, true);
        growthViewList.add(view.findViewById(R.id.growth01TextView));
        growthViewList.add(view.findViewById(R.id.growth02TextView));
        growthViewList.add(view.findViewById(R.id.growth03TextView));
        growthViewList.add(view.findViewById(R.id.growth04TextView));
        for (final TextView textView : growthViewList) {
            textView.setVisibility(GONE);
            textView.setSpannableFactory(spannableFactory);
        }
    }

    public final void setGrowth(Growth growth, boolean fromMiniProgram) {
        final String height = growth.getHeight();
        final String weight = growth.getWeight();
        final String headSize = growth.getHeadSize();
        final String footLength = growth.getFootSize();

        // Hiding first clears lines left over from an earlier Growth whose value is now null.
        for (final TextView textView : growthViewList) {
            textView.setVisibility(GONE);
        }
        // Slots are taken in order: with height null and weight present, the weight goes into the
        // first line.
        int index = initialIndex;
        if (height != null) {
            appendGrowthItem(growthViewList.get(index++), 1, height, fromMiniProgram);
        }
        if (weight != null) {
            appendGrowthItem(growthViewList.get(index++), 2, weight, fromMiniProgram);
        }
        if (headSize != null) {
            appendGrowthItem(growthViewList.get(index++), 3, headSize, fromMiniProgram);
        }
        if (footLength != null) {
            // Last possible slot, so the index is not advanced.
            appendGrowthItem(growthViewList.get(index), 4, footLength, fromMiniProgram);
        }

    }

    public final void appendGrowthItem(TextView textView, int type, String content, boolean fromMiniProgram) {
        // A single space holds the image span. With SPAN_EXCLUSIVE_EXCLUSIVE the text
        // appended afterwards is not covered by the image.
        SpannableStringBuilder growthSpannableStringBuilder = new SpannableStringBuilder(" ");
        Context context = getContext();
        int drawableResId = StateMapper.getIconResId(type);
        growthSpannableStringBuilder.setSpan(new CenteredImageSpan(context, drawableResId), 0, growthSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (fromMiniProgram) {
            // Mini-program lines carry no title, only two spaces between the icon and the value.
            MiscUtilsKt.appendStyled(growthSpannableStringBuilder, "  ", null, 0, 6);
        } else {
            // The title comes from the type's mapping, framed by a leading space and a trailing
            // colon with two spaces.
            String title = StringConcat.concat(" ", StateMapper.getTitle(type), ":  ");
            int mainContentColor = ViewExtensionsKt.getColorCompat(this, R.color.text_main_content);
            Resources resources = getResources();
            float titleTextSize = AppUtils.spToPx(resources, 14.0f);
            MiscUtilsKt.appendStyled(growthSpannableStringBuilder, title, new FormatSpan(mainContentColor, titleTextSize, false), 0, 4);
        }

        int mainContentColor = ViewExtensionsKt.getColorCompat(this, R.color.text_main_content);
        Resources resources = getResources();
        float contentTextSize = AppUtils.spToPx(resources, 18.0f);
        // The value is set at 18sp and bold, larger than the 14sp title and unit around it.
        MiscUtilsKt.appendStyled(growthSpannableStringBuilder, content, new FormatSpan(mainContentColor, contentTextSize, true), 0, 4);

        String unit = StateMapper.getUnit(type);
        int secondaryContentColor = ViewExtensionsKt.getColorCompat(this, R.color.text_secondary_content);
        Resources resources2 = getResources();
        float unitTextSize = AppUtils.spToPx(resources2, 14.0f);
        MiscUtilsKt.appendStyled(growthSpannableStringBuilder, unit, new FormatSpan(secondaryContentColor, unitTextSize, false), 0, 4);

        // The SPANNABLE buffer type makes the TextView build its text through the factory set in
        // the constructor.
        textView.setText(growthSpannableStringBuilder, TextView.BufferType.SPANNABLE);
        textView.setVisibility(VISIBLE);
    }

    /**
     * Foreground colour span that also sets the text size in pixels and, when bold, thickens
     * glyphs by stroking their outlines 1px wide.
     */
    public static final class FormatSpan extends ForegroundColorSpan {
        public final float textSize;
        public final boolean bold;

        public FormatSpan(int color, float textSize, boolean bold) {
            super(color);
            this.textSize = textSize;
            this.bold = bold;
        }

        /**
         * Runs when the text is drawn; the colour comes from the parent call before size and
         * weight are applied.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setTextSize(textSize);
            if (bold) {
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setStrokeWidth(1.0f);
            }
        }
    }
}

/*
 * Shows a child's avatar with an optional border circle, plus a crown and a coloured ring for VIP
 * children or when the crown attribute is set. The first measurement fixes the avatar size and
 * turns it into padding that leaves room for the crown; later measurements reuse those numbers.
 * bindChild loads the image through Glide at that cached size and sets isVip, which onDraw checks
 * together with showCrown.
 */
package com.netease.boo.util.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.netease.boo.model.Child;
import com.netease.boo.model.MemberLevel;
import com.netease.qin.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ChildPlaceholders;
import unnamed.ViewExtensionsKt;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.appcompat.widget.AppCompatImageView;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.MultiTransformation;

public final class ChildAvatarView extends AppCompatImageView {

    /**
     * These are set only on the first measurement and never cleared, so a later size change keeps
     * the first values. bindChild uses them as the Glide target size.
     */
    public int avatarWidth;
    public int avatarHeight;

    public int totalWidth;
    public int totalHeight;

    public boolean isVip;
    public final Drawable crownDrawable;

    public final Lazy strokePaint;

    /**
     * Used as fractions of the measured width: crownWidthRatio gives the side padding and
     * crownOffsetRatio the crown width. The crown height is divided by crownAspectRatio to get the
     * top and bottom padding.
     */
    public final float crownWidthRatio;
    public final float crownOffsetRatio;
    public final float crownAspectRatio;

    public float crownWidth;
    public float crownHeight;

    public boolean showCrown;

    public int borderWidth;

    public int borderColour;

    public ChildAvatarView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        Resources resources = getResources();
        crownDrawable = resources.getDrawable(R.drawable.icon_vip_crown, null);

        // The border and VIP ring paint: an anti-aliased stroke; onDraw sets its colour and width.
        strokePaint = LazyKt.lazy(() -> {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            return paint;
        });

        crownWidthRatio = 0.076f;
        crownOffsetRatio = 0.46f;
        crownAspectRatio = 1.7f;

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AvatarImageView, 0, 0);

        // Styleable indices: 2 is the crown flag, 1 the border width, 0 the border colour.
        showCrown = array.getBoolean(2, false);

        // Default is small size avatar.
        borderWidth = array.getDimensionPixelSize(1, ViewExtensionsKt.getDimensionPixelSize2(this, R.dimen.avatar_border_width_small));
        borderColour = array.getColor(0, ViewExtensionsKt.getColorCompat(this, R.color.avatar_border));

        array.recycle();

        //  AvatarImageView 需要禁止在深色模式中的特殊变换
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
    }

    private Paint getStrokePaint(){
        return (Paint) strokePaint.getValue();
    }

    /**
     * The view should lock width equals with height, using the measured width to calculate space for crown.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: measured at 100 px with a 3 px border and a 60 by 40 crown image. crownWidth is
        // 46 and crownHeight about 30.7. The side padding is max(7.6, 3), cast to 7, and the top
        // and bottom padding is 18. The view then measures 114 by 136.
        if (avatarWidth == 0) {
            avatarWidth = getMeasuredWidth();

            avatarHeight = getMeasuredHeight();

            crownWidth = crownOffsetRatio * getMeasuredWidth();

            crownHeight = crownWidth * crownDrawable.getIntrinsicHeight() / crownDrawable.getIntrinsicWidth();

            float crownPaddingX = crownWidthRatio * getMeasuredWidth();
            crownPaddingX = crownPaddingX < borderWidth ? borderWidth : crownPaddingX;
            float crownPaddingY = crownHeight / crownAspectRatio;

            totalWidth = getMeasuredWidth() + 2 * (int) crownPaddingX;
            totalHeight = getMeasuredHeight() + 2 * (int) crownPaddingY;

            setPadding((int) crownPaddingX, (int) crownPaddingY,
                    (int) crownPaddingX, (int) crownPaddingY);
        }

        // Runs on every measure and replaces the size from super.onMeasure with the cached totals.
        setMeasuredDimension(totalWidth, totalHeight);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {
            // Draw avatar border goes first.
            if (borderWidth > 0) {
                canvas.save();
                // The shift and the centre offsets cancel, so the circle is centred on the avatar
                // inside the padding. Its radius is 1 dp less than the avatar radius plus the
                // border.
                canvas.translate((float) getPaddingStart() - borderWidth, (float) getPaddingTop() - borderWidth);

                getStrokePaint().setColor(borderColour);
                getStrokePaint().setStrokeWidth(borderWidth);

                float avatarX = avatarWidth / 2f + borderWidth;
                float avatarY = avatarHeight / 2f + borderWidth;
                canvas.drawCircle(avatarX, avatarY, avatarWidth / 2f + borderWidth - AppUtils.dpToPxRaw(getResources(), 1f), getStrokePaint());

                canvas.restore();
            }

            if (isVip || showCrown) {
                getStrokePaint().setColor(ViewExtensionsKt.getColorCompat(this, R.color.vip_avatar_border));

                canvas.save();

                // The scaling makes the drawable's intrinsic bounds fill crownWidth by crownHeight
                // at the top right corner.
                float scaleX = crownWidth / crownDrawable.getIntrinsicWidth();
                float scaleY = crownHeight / crownDrawable.getIntrinsicHeight();

                canvas.translate(getWidth() - crownWidth, 0);
                canvas.scale(scaleX, scaleY);

                crownDrawable.setBounds(0, 0, crownDrawable.getIntrinsicWidth(), crownDrawable.getIntrinsicHeight());
                crownDrawable.draw(canvas);

                canvas.restore();

                canvas.save();

                getStrokePaint().setColor(ViewExtensionsKt.getColorCompat(this, R.color.vip_avatar_border));

                canvas.translate(getPaddingStart(), getPaddingTop());
                getStrokePaint().setStrokeWidth(AppUtils.dpToPxRaw(getResources(), 2f));

                // The 2 dp ring traces the edge of the avatar, centred inside the padding.
                canvas.drawCircle(avatarWidth / 2f, avatarHeight / 2f, avatarWidth / 2f, getStrokePaint());

                canvas.restore();
            }
        }
    }

    public final void bindChild(@NotNull Child loadChild) {
        String avatarUrl = loadChild.getAvatar();

        final Drawable placeholderDrawable = ViewExtensionsKt.getDrawableCompat(this, ChildPlaceholders.getPlaceholderRes(loadChild));

        // These sizes are cached by onMeasure and are still 0 before the first measurement.
        final int width = avatarWidth;

        final int height = avatarHeight;

        List transforms = ViewExtensionsKt.getDefaultTransforms();

        // cross fade of 300 ms
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false));

        // With cross-fade disabled on the factory, the placeholder is not faded out while the
        // image fades in over it.
        com.bumptech.glide.Glide.with(this).asDrawable().load(avatarUrl)
                .transition(transitionOptions)
                .placeholder(placeholderDrawable)
                .error((Drawable) null)
                .transform(new MultiTransformation<android.graphics.Bitmap>(transforms))
                .listener(null)
                .override(width, height)
                .into(this);

        // VIP and PRE_VIP both count; the flag takes effect the next time onDraw runs.
        this.isVip = loadChild.getChildType() == MemberLevel.VIP || loadChild.getChildType() == MemberLevel.PRE_VIP;

    }

}

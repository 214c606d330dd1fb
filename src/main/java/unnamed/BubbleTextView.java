/*
 * Draws a text label as a speech bubble: a rounded rectangle plus a triangular pointer, placed
 * beside an anchor view in screen coordinates. showAt$default turns a location bit mask into
 * gravity and places the bubble. With gravity 1 it sits below the anchor with the pointer on top,
 * with 2 above it with the pointer at the bottom, and with 8 to its left with the pointer on the
 * right. It then scales or fades the bubble in. onMeasure and onDraw branch on the same gravity
 * and orientation, so the room reserved for the pointer matches where it is drawn. Nothing is
 * drawn until showAt has set positioned.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import com.netease.qin.R;

import java.util.LinkedHashMap;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class BubbleTextView extends AppCompatTextView {
    /**
     * Set only by showAt$default; until then onDraw returns without drawing anything.
     */
    public boolean positioned;
    /**
     * Which side the pointer is on: 1 top, 2 bottom, 8 right. onMeasure also sizes 4 like 8, while
     * showAt and onDraw send 4 and every other value to their logging branch.
     */
    public int gravity;
    /**
     * Length of the pointer's base along the bubble edge, in pixels.
     */
    public final int triangleWidth;
    /**
     * How far the pointer's tip sticks out past the rectangle, in pixels; onMeasure adds it to the
     * height for gravity 1 and 2, or to the width for 4 and 8.
     */
    public final int triangleHeight;
    public final int cornerRadius;
    /**
     * Distance from the bubble's left edge (orientation 2) or right edge (any other orientation)
     * to the nearest corner of the pointer's base; 28 dp unless setBubbleOffset changes it.
     */
    public int bubbleOffset;
    /**
     * -1 means unset: onDraw replaces it with cornerRadius on the first draw, so only an explicit
     * setBubbleRectRadius keeps another value.
     */
    public float bubbleRectRadius;
    /**
     * Only the value 2 is tested: 2 measures the pointer from the left edge, any other value from
     * the right edge.
     */
    public int orientation;
    /**
     * Read once at construction; clampRectToScreen compares screen positions against it.
     */
    public final int screenWidth;
    public final Rect textBounds;
    /**
     * Rebuilt in the view's own coordinates on each onDraw, then clamped to the screen.
     */
    public final RectF bubbleRect;
    public final Path bubblePath;
    public final Lazy bubblePaint$delegate;

    public BubbleTextView(Context context) {
        // Mask 12 sets bits 4 and 8, so the full constructor uses default style 0 and gravity 8.
        this(context, null, 0, 8, 12);
    }

    public BubbleTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int location) {
        // Mask 0 keeps both the given defStyleAttr and location.
        this(context, attributeSet, defStyleAttr, location, 0);
    }

    public BubbleTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int location, int mask) {
        // Bit 4 of mask replaces defStyleAttr with 0.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        new LinkedHashMap<>();
        // Bit 8 of mask forces gravity 8 (pointer on the right), whatever location is.
        this.gravity = (mask & 8) != 0 ? 8 : location;
        this.triangleWidth = getResources().getDimensionPixelSize(R.dimen.bubble_triangle_width);
        this.triangleHeight = getResources().getDimensionPixelSize(R.dimen.bubble_triangle_height);
        this.cornerRadius = getResources().getDimensionPixelSize(R.dimen.bubble_rounded_corner_radius);
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        this.bubbleOffset = AppUtils.dpToPxInt(resources, 28);
        this.bubbleRectRadius = -1.0f;
        this.orientation = 1;
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.textBounds = new Rect();
        this.bubbleRect = new RectF();
        this.bubblePath = new Path();
        this.bubblePaint$delegate = LazyKt.lazy(() -> {
            // the bubble's fill, in the app's primary colour until setBubbleBackGround changes it
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(ViewExtensionsKt.getColorCompat(this, R.color.primary));
            return paint;
        });
        Resources resources1 = getResources();
        Intrinsics.checkNotNullExpressionValue(resources1, "resources");
        setElevation(AppUtils.dpToPxInt(resources1, 17));
        // Goes through the override below, so the paint that onDraw uses for text also turns
        // white.
        setTextColor(ViewExtensionsKt.getColorCompat(this, R.color.white));
        setTextSize(14.0f);
        setClickable(true);
        Resources resources2 = getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "resources");
        int left = AppUtils.dpToPxInt(resources2, 16);
        Resources resources3 = getResources();
        Intrinsics.checkNotNullExpressionValue(resources3, "resources");
        int top = AppUtils.dpToPxInt(resources3, 8);
        Resources resources4 = getResources();
        Intrinsics.checkNotNullExpressionValue(resources4, "resources");
        int right = AppUtils.dpToPxInt(resources4, 16);
        Resources resources5 = getResources();
        Intrinsics.checkNotNullExpressionValue(resources5, "resources");
        // Padding of 16 dp left and right and 8 dp top and bottom; onMeasure adds it around the
        // text.
        setPadding(left, top, right, AppUtils.dpToPxInt(resources5, 8));
        ViewExtensionsKt.hideGone(this);
    }

    /**
     * Bits of mask select defaults: 2 zeroes offsetX, 4 zeroes offsetY, 16 sets orientation 1 and
     * 32 sets animate to true. For example showAt(anchor, x, y, loc) passes 48, so it uses
     * orientation 1 and animates. Bit 8 is not read, so location is always taken as given.
     */
    public static void showAt$default(BubbleTextView bubbleTextView, View anchor, float offsetX, float offsetY, int location, int orientation, boolean animate, int mask) {
        if ((mask & 2) != 0) {
            offsetX = 0.0f;
        }
        if ((mask & 4) != 0) {
            offsetY = 0.0f;
        }
        if ((mask & 16) != 0) {
            orientation = 1;
        }
        if ((mask & 32) != 0) {
            animate = true;
        }
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        bubbleTextView.orientation = orientation;
        // Must run before the branch below, which reads the gravity this derives from location.
        bubbleTextView.setBubbleGravity(location);
        int[] iArr = {0, 0};
        // The anchor's screen coordinates are used directly for X and Y, with the offsets added
        // afterwards.
        anchor.getLocationOnScreen(iArr);
        int gravity = bubbleTextView.gravity;
        if (gravity != 1) {
            if (gravity != 2) {
                if (gravity != 8) {
                    Logger2 logger2 = Logger2.INSTANCE;
                    // The stack trace is captured here, on the calling thread, so the coroutine
                    // logs this call site; in this branch X and Y stay unchanged.
                    if (4 >= Logger2.level) {
                        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                        BuildersKt.launch(DispatcherProvider.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogUnsupportedLocation(stackTrace, null, bubbleTextView));
                    }
                } else {
                    // Gravity 8: the bubble's right edge meets the anchor's left edge and the
                    // bubble is centred vertically on the anchor; an anchor at y 500, 100 high,
                    // with a 60-high bubble gives y 520.
                    bubbleTextView.setX((float) iArr[0] - bubbleTextView.getWidth() + offsetX);
                    float anchorY = iArr[1];
                    bubbleTextView.setY((anchor.getHeight() - bubbleTextView.getMeasuredHeight()) / 2.0f + anchorY + offsetY);
                }
            } else if ((orientation ^ 2) == 0) {
                // Gravity 2 with orientation 2: the left edges line up and the bubble's bottom
                // sits on the anchor's top.
                bubbleTextView.setX(iArr[0] + offsetX);
                bubbleTextView.setY((float) iArr[1] - bubbleTextView.getMeasuredHeight() + offsetY);
            } else {
                int anchorX = iArr[0];
                // Puts the pointer tip on the anchor's right edge: anchor x 100, width 40,
                // measured width 200, bubbleOffset 84 and triangleWidth 30 give X = 140 − (200 −
                // 84 − 15) = 39, and the tip lands at 39 + 101 = 140.
                bubbleTextView.setX(anchor.getWidth() + anchorX + offsetX - (bubbleTextView.getMeasuredWidth() - bubbleTextView.bubbleOffset - bubbleTextView.triangleWidth / 2));
                bubbleTextView.setY((float) iArr[1] - bubbleTextView.getMeasuredHeight() + offsetY);
            }
        } else if ((orientation ^ 2) == 0) {
            // Gravity 1: the bubble's top sits on the anchor's bottom, and orientation 2 lines up
            // the left edges.
            bubbleTextView.setX(iArr[0] + offsetX);
            bubbleTextView.setY((float) iArr[1] + anchor.getHeight() + offsetY);
        } else {
            int anchorX = iArr[0];
            // Same X rule as gravity 2: the pointer tip lands on the anchor's right edge plus
            // offsetX.
            bubbleTextView.setX(anchor.getWidth() + anchorX + offsetX - (bubbleTextView.getMeasuredWidth() - bubbleTextView.bubbleOffset - bubbleTextView.triangleWidth / 2));
            bubbleTextView.setY((float) iArr[1] + anchor.getHeight() + offsetY);
        }
        bubbleTextView.positioned = true;
        // positioned is set before requestLayout so that the next draw paints the bubble instead
        // of returning early.
        bubbleTextView.requestLayout();
        if (animate) {
            // Mask 1 lets animateIn fall back to its 300 ms duration.
            animateIn(bubbleTextView, 0L, 1);
        } else {
            ViewExtensionsKt.fadeIn(bubbleTextView);
        }
    }

    public void showAt(View anchor, float offsetX, float offsetY, int location) {
        // Mask 48 defaults orientation to 1 and animate to true, so this overload always animates.
        showAt$default(this, anchor, offsetX, offsetY, location, 0, false, 48);
    }

    public void showAt(View anchor, float offsetX, float offsetY, int location, int orientation) {
        // Mask 32 keeps the given orientation but still forces animate to true.
        showAt$default(this, anchor, offsetX, offsetY, location, orientation, false, 32);
    }

    private final Paint getBubblePaint() {
        return (Paint) this.bubblePaint$delegate.getValue();
    }

    /**
     * Scans bits 8, 4, 2 and 1 in that order, and each set bit overwrites gravity, so the lowest
     * set bit wins: 9 (8|1) yields 1. A value with none of these bits, such as 0 or 16, leaves
     * gravity as it was.
     */
    private final void setBubbleGravity(int i) {
        for (int i2 = 0; 8 >> i2 > 0; i2++) {
            if ((i & (8 >> i2)) > 0) {
                this.gravity = i2 == 0 ? 8 : i2 == 1 ? 4 : i2 == 2 ? 2 : i2 != 3 ? 8 : 1;
            }
        }
    }

    /**
     * Runs a scale from 0 to 1 together with a fade from 0 to 1 over duration; bit 1 of mask
     * replaces duration with 300 ms.
     */
    public static void animateIn(BubbleTextView bubbleTextView, long duration, int mask) {
        if ((mask & 1) != 0) {
            duration = 300L;
        }
        AnimationSet animationSet = new AnimationSet(true);
        int gravity = bubbleTextView.gravity;
        float pivotX;
        float pivotY;
        if (gravity != 1) {
            if (gravity != 2) {
                if (gravity != 8) {
                    // Any other gravity, including 4, scales about pivot 0, 0.
                    pivotX = 0.0f;
                    pivotY = 0.0f;
                } else {
                    // Gravity 8: the pivot is at the view's right edge and vertical centre,
                    // measured from getX and getY.
                    pivotX = bubbleTextView.getX() + bubbleTextView.getMeasuredWidth();
                    float y = bubbleTextView.getY();
                    pivotY = bubbleTextView.getMeasuredHeight() / 2.0f + y;
                }
            } else {
                float y;
                int measuredHeight;
                if ((bubbleTextView.orientation ^ 2) == 0) {
                    float left = bubbleTextView.getX() + bubbleTextView.bubbleOffset;
                    // Orientation 2 pivots bubbleOffset + triangleWidth / 2 from the left edge,
                    // the same spot onDraw uses for the tip.
                    pivotX = bubbleTextView.triangleWidth / 2.0f + left;
                    y = bubbleTextView.getY();
                    measuredHeight = bubbleTextView.getMeasuredHeight();
                } else {
                    // Other orientations take the same distance from the right edge.
                    pivotX = bubbleTextView.getX() + bubbleTextView.getMeasuredWidth() - bubbleTextView.bubbleOffset - bubbleTextView.triangleWidth / 2.0f;
                    y = bubbleTextView.getY();
                    measuredHeight = bubbleTextView.getMeasuredHeight();
                }
                pivotY = measuredHeight + y;
            }
        } else if ((bubbleTextView.orientation ^ 2) == 0) {
            pivotX = bubbleTextView.getX() + bubbleTextView.bubbleOffset + bubbleTextView.triangleWidth / 2.0f;
            pivotY = bubbleTextView.getY();
        } else {
            pivotX = bubbleTextView.getX() + bubbleTextView.getMeasuredWidth() - bubbleTextView.bubbleOffset - bubbleTextView.triangleWidth / 2.0f;
            pivotY = bubbleTextView.getY();
        }
        // Pivot type 0 is Animation.ABSOLUTE, so the pivot values are pixel amounts, not fractions
        // of the size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 0, pivotX, 0, pivotY);
        scaleAnimation.setDuration(duration);
        // The listener is attached only to the scale half of the set.
        scaleAnimation.setAnimationListener(new HideAfterAnimationListener(bubbleTextView));
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(duration);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        bubbleTextView.startAnimation(animationSet);
    }

    // Keeps the bubble rectangle inside the horizontal bounds of the screen
    public final void clampRectToScreen() {
        float x = getX();
        RectF rectF = this.bubbleRect;
        float left = rectF.left;
        // Fires only when the bubble starts left of the screen: with X −20 and left 0, left
        // becomes 20, which is screen x 0.
        if (x + left < 0.0f) {
            rectF.left = left - getX();
        }
        float x1 = getX();
        RectF rectF1 = this.bubbleRect;
        float right = x1 + rectF1.right;
        int screenWidth = this.screenWidth;
        // With X 900, right 300 and a screen 1080 wide, the edge would be at 1200, so right
        // becomes 180.
        if (right > screenWidth) {
            rectF1.right = screenWidth - getX();
        }
    }

    @Override // androidx.appcompat.widget.e, android.widget.TextView, android.view.View
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the text below is drawn by hand and nothing at all
        // appears before showAt.
        if (!this.positioned) {
            return;
        }
        String obj = getText().toString();
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // The text is sized as one line: the width of the whole string and one font-metrics
        // height.
        float measureText = getPaint().measureText(obj);
        getPaint().getTextBounds(obj, 0, obj.length(), this.textBounds);
        int i = this.gravity;
        float startY = 0.0f;
        float tipX;
        float startX;
        float textX;
        float textY;
        float endY;
        float tipY;
        float endX;
        if (i != 1) {
            if (i != 2) {
                // Unsupported gravity: it logs and leaves every point at 0, so the pointer path
                // collapses and bubbleRect keeps its previous bounds.
                if (i != 8) {
                    Logger2 logger2 = Logger2.INSTANCE;
                    if (4 >= Logger2.level) {
                        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                        BuildersKt.launch(DispatcherProvider.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogUnsupportedLocation(stackTrace, null, this));
                    }
                    tipX = 0.0f;
                    startX = 0.0f;
                    textX = 0.0f;
                    textY = 0.0f;
                    endY = 0.0f;
                    tipY = 0.0f;
                    endX = 0.0f;
                } else {
                    RectF rectF = this.bubbleRect;
                    rectF.left = 0.0f;
                    rectF.top = 0.0f;
                    // Gravity 8: a strip triangleHeight wide is left free on the right for the
                    // pointer.
                    rectF.right = (float) getMeasuredWidth() - this.triangleHeight;
                    this.bubbleRect.bottom = getMeasuredHeight();
                    clampRectToScreen();
                    startX = this.bubbleRect.right;
                    // The pointer base is centred on the right edge: height 100 and triangleWidth
                    // 30 give a base from y 35 to 65 and the tip at (right + triangleHeight, 50).
                    startY = (getMeasuredHeight() - this.triangleWidth) / 2.0f;
                    tipX = this.bubbleRect.right + this.triangleHeight;
                    tipY = getMeasuredHeight() / 2.0f;
                    endX = this.bubbleRect.right;
                    endY = getMeasuredHeight() - (getMeasuredHeight() - this.triangleWidth) / 2.0f;
                    if (this.bubbleRectRadius == -1.0f) {
                        this.bubbleRectRadius = this.cornerRadius;
                    }
                    // Centres the text in the rectangle's width, leaving out the pointer strip.
                    textX = (getMeasuredWidth() - this.triangleHeight - measureText) / 2;
                    float measuredHeight = getMeasuredHeight();
                    // fontMetrics.top is negative, so subtracting it moves from the top of the
                    // line to the baseline: height 100, top −40 and bottom 10 give (100 − 50) / 2
                    // + 40 = 65.
                    textY = (measuredHeight - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.top;
                }
            } else {
                RectF rectF = this.bubbleRect;
                rectF.left = 0.0f;
                rectF.top = 0.0f;
                rectF.right = getMeasuredWidth();
                // Gravity 2: a strip triangleHeight high is left at the bottom for the pointer.
                this.bubbleRect.bottom = (float) getMeasuredHeight() - this.triangleHeight;
                clampRectToScreen();
                if ((this.orientation ^ 2) == 0) {
                    // Orientation 2: the base runs from bubbleOffset to bubbleOffset +
                    // triangleWidth, with the tip at the view's bottom.
                    startX = this.bubbleOffset;
                    startY = this.bubbleRect.bottom;
                    tipX = this.triangleWidth / 2.0f + startX;
                    tipY = getMeasuredHeight();
                    endX = (float) this.bubbleOffset + this.triangleWidth;
                    endY = this.bubbleRect.bottom;
                } else {
                    RectF rectF2 = this.bubbleRect;
                    // Measured from the clamped right edge, so the pointer moves if
                    // clampRectToScreen shrank the rectangle; right 200, offset 84 and width 30
                    // give a base from 86 to 116 with the tip at 101.
                    float baseX = rectF2.right - this.bubbleOffset;
                    float width = this.triangleWidth;
                    startY = rectF2.bottom;
                    tipY = getMeasuredHeight();
                    RectF rectF3 = this.bubbleRect;
                    endX = rectF3.right - this.bubbleOffset;
                    endY = rectF3.bottom;
                    tipX = baseX - width / 2.0f;
                    startX = baseX - width;
                }
                if (this.bubbleRectRadius == -1.0f) {
                    this.bubbleRectRadius = this.cornerRadius;
                }
                textX = (getMeasuredWidth() - measureText) / 2;
                float height = getMeasuredHeight() - this.triangleHeight;
                // Same baseline centring, but within the height minus the pointer strip.
                textY = (height - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.top;
            }
        } else {
            RectF rectF = this.bubbleRect;
            rectF.left = 0.0f;
            // Gravity 1: the pointer strip is at the top, so the rectangle starts at
            // triangleHeight.
            rectF.top = this.triangleHeight;
            rectF.right = getMeasuredWidth();
            this.bubbleRect.bottom = getMeasuredHeight();
            clampRectToScreen();
            if ((this.orientation ^ 2) == 0) {
                startX = this.bubbleOffset;
                endY = this.bubbleRect.top;
                float width = this.triangleWidth;
                tipX = width / 2.0f + startX;
                endX = width + startX;
            } else {
                RectF rectF2 = this.bubbleRect;
                endX = rectF2.right - this.bubbleOffset;
                float width = this.triangleWidth;
                endY = rectF2.top;
                tipX = endX - width / 2.0f;
                startX = endX - width;
            }
            if (this.bubbleRectRadius == -1.0f) {
                this.bubbleRectRadius = this.cornerRadius;
            }
            textX = (getMeasuredWidth() - measureText) / 2;
            int measuredHeight = getMeasuredHeight();
            int triangleHeight = this.triangleHeight;
            // Same centring within the rectangle, then shifted down by triangleHeight past the
            // pointer strip.
            textY = (measuredHeight - triangleHeight - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.top + triangleHeight;
            // The tip is at y 0, and the base lies on the rectangle's top edge (startY equals
            // endY).
            tipY = 0.0f;
            startY = endY;
        }
        if (canvas != null) {
            // The rectangle is drawn first, then the text, then the pointer in the same bubble
            // paint; the pointer shares an edge with the rectangle, so the two read as one shape.
            canvas.drawRoundRect(this.bubbleRect, this.bubbleRectRadius, this.bubbleRectRadius, getBubblePaint());
        }
        // The path is rebuilt on every draw from the points chosen above.
        this.bubblePath.reset();
        this.bubblePath.moveTo(startX, startY);
        this.bubblePath.lineTo(tipX, tipY);
        this.bubblePath.lineTo(endX, endY);
        this.bubblePath.close();
        if (canvas != null) {
            canvas.drawText(obj, textX, textY, getPaint());
        }
        if (canvas != null) {
            canvas.drawPath(this.bubblePath, getBubblePaint());
        }
    }

    @Override // android.widget.TextView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super's measured size is kept only when gravity is not 1, 2, 4 or 8.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String obj = getText().toString();
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float measureText = getPaint().measureText(obj);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int gravity = this.gravity;
        if (gravity != 1 && gravity != 2) {
            if (gravity == 4 || gravity == 8) {
                int paddingStart = getPaddingStart();
                // A side pointer widens the view by triangleHeight: padding 48 + 48, text 200 and
                // triangleHeight 21 give a width of 317.
                measuredWidth = getPaddingEnd() + paddingStart + (int) measureText + this.triangleHeight;
                int paddingTop = getPaddingTop();
                measuredHeight = getPaddingBottom() + paddingTop + (int) (fontMetrics.bottom - fontMetrics.top);
            }
        } else {
            int paddingStart = getPaddingStart();
            measuredWidth = getPaddingEnd() + paddingStart + (int) measureText;
            int paddingTop = getPaddingTop();
            // A top or bottom pointer adds triangleHeight to the height instead; neither branch
            // looks at the measure specs.
            measuredHeight = getPaddingBottom() + paddingTop + this.triangleHeight + (int) (fontMetrics.bottom - fontMetrics.top);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public final void setBubbleBackGround(int i) {
        // Creates the lazy paint if needed; the colour applies to both the rectangle and the
        // pointer.
        getBubblePaint().setColor(i);
    }

    public final void setBubbleOffset(int i) {
        // Takes pixels and is read at the next showAt and draw; this setter does not ask for a
        // redraw.
        this.bubbleOffset = i;
    }

    public final void setBubbleRectRadius(float f) {
        // Setting -1 makes the next draw fall back to cornerRadius.
        this.bubbleRectRadius = f;
    }

    @Override // android.widget.TextView
    public void setTextColor(int i) {
        // onDraw draws the text with getPaint() directly, so the colour is copied onto that paint
        // as well.
        super.setTextColor(i);
        getPaint().setColor(i);
    }
}

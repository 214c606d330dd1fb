/*
 * Draws a horizontal row of count filled dots centered in its bounds. The dot at the integer part
 * of position is drawn in activeColor, and the color shifts onto the next dot as the fractional
 * part of position grows. count and position are public fields that are read on every draw. The
 * dot diameter is taken from the bounds height in setBounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public final class DotLoadingDrawable extends Drawable {

	/**
	 * @param activeColor 当前处于选中状态的圆点的颜色
	 * @param inactiveColor 未被选中的圆点的颜色
	 */
	public DotLoadingDrawable(int activeColor, int inactiveColor) {
		super();
		this.activeColor = activeColor;
		this.inactiveColor = inactiveColor;

		// The gap is the dot size divided by 0.8, so a 16 px dot gets a 20 px gap.
		this.gapRatio = 0.8f;

		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(activeColor);
	}

	public final int activeColor;

	public final int inactiveColor;

	public final Paint paint;

	/** 当前选中的是第几个圆点（0 ~ [count] - 1），小数则表示两端过渡状态 */
	public float position;

	/** 总共有几个圆点 */
	public int count;

	/**
	 * 圆点大小与圆点间距的比例（${gapRatio} = ${圆点大小} / ${圆点间距}）
	 */
	public final float gapRatio;

	public int dotSize;

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		// Only the height sets the dot diameter. The width is used just for horizontal centering.
		dotSize = bottom - top;
	}

	@Override
	@SuppressWarnings("Range")
	public void draw(Canvas canvas) {
		// With zero or one dot nothing is drawn.
		if (count <= 1) {
			return;
		}
		final float dotSize = this.dotSize;
		final float dotGap = this.dotSize / gapRatio;
		// 内容区域的宽度
		final float contentWidth = (dotSize + dotGap) * count - dotGap;
		final float boundsWidth = getBounds().width();
		final float leftOffset = (boundsWidth - contentWidth) / 2;

		final float dotRadius = dotSize / 2;

		final int save = canvas.save();
		try {
			// Moves the origin to the first dot's center, with y equal to the radius.
			canvas.translate(leftOffset + dotSize / 2, dotRadius);
			// For example, position 1.25 with count 3 gives index 1 and tween 0.25. Dot 1 is then
			// 25 % of the way to inactive, and dot 2 is blended at 0.75, so it is 25 % of the way
			// to active.
			final int index = (int) position % count;
			final float tweenLevel = position - index;

			float dotConsumedWidth = 0;
			final Iterator iterator = RangesKt.until(0, count).iterator();
			while (iterator.hasNext()) {
				final int i = ((IntIterator) iterator).nextInt();
				final int save2 = canvas.save();
				canvas.translate(dotConsumedWidth, 0);

				try {
					if (i == index) { // 当前选中的视图
						paint.setColor(blendColor(activeColor, inactiveColor, tweenLevel));
					} else if (i == (index + 1) % count) { // 即将被选中的视图
						final float oneMinusTween = 1 - tweenLevel;
						paint.setColor(blendColor(activeColor, inactiveColor, oneMinusTween));
					} else {
						paint.setColor(inactiveColor);
					}

					canvas.drawCircle(0, 0, dotRadius, paint);
				} finally {
					canvas.restoreToCount(save2);
				}

				// Each dot advances the drawing origin by one dot plus one gap.
				dotConsumedWidth += dotSize + dotGap;
			}
		} finally {
			canvas.restoreToCount(save);
		}
	}

	/** 按 fraction 在两个 ARGB 颜色之间逐通道插值 */
	private static int blendColor(int from, int to, float fraction) {
		final int fromAlpha = from >> 24 & 0xff;
		final int fromRed = from >> 16 & 0xff;
		final int fromGreen = from >> 8 & 0xff;
		final int fromBlue = from & 0xff;
		return fromAlpha + (int) (((to >> 24 & 0xff) - fromAlpha) * fraction) << 24
				| fromRed + (int) (((to >> 16 & 0xff) - fromRed) * fraction) << 16
				| fromGreen + (int) (((to >> 8 & 0xff) - fromGreen) * fraction) << 8
				| fromBlue + (int) (((to & 0xff) - fromBlue) * fraction);
	}

	/**
	 * Alpha is ignored, and so are color filters; only the two constructor colors are ever drawn.
	 */
	@Override
	public void setAlpha(int i) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@SuppressWarnings("deprecation")
	@Override
	public int getOpacity() {
		// Reported as translucent because the space around and between the dots is left undrawn.
		return PixelFormat.TRANSLUCENT;
	}
}

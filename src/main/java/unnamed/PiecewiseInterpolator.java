package unnamed;

import android.view.animation.Interpolator;

/**
 * An Interpolator that interpolates linearly between the values of a
 * lookup table spread evenly over the input range [0, 1].
 */
public abstract class PiecewiseInterpolator implements Interpolator {

    // The steps in the animation. We use multiple steps to interpolate.
    public final float[] values;
    // The width of each step in the interpolation in the range [0, 1].
    public final float step;

    /**
     * values needs at least two entries; example: 5 entries give a step of 0.25.
     */
    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }

        if (input <= 0f) {
            return 0f;
        }

        // Find where in the interpolation this input is
        // Each step in time is step wide, and there are (values.length-1) steps total
        int position =
                Math.min((int) (input * (values.length - 1)), values.length - 2);
        // Example: 5 values, input 0.6 gives position 2, quantized 0.5 and fraction 0.4 between
        // values[2] and values[3]. The cap keeps position+1 in range.
        float quantized = position * step;

        // Interpolate between the two table values around this input
        float startValue = values[position];
        return MathUtils.lerp(values[position + 1], values[position],
                (input - quantized) / step, startValue);
    }
}

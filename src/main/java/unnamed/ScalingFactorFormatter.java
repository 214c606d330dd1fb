/*
 * Kotlin one-argument function object that renders a TJScalingFactor as its fraction followed by
 * the float value.
 */
package unnamed;

import org.libjpegturbo.turbojpeg.TJScalingFactor;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScalingFactorFormatter extends Lambda implements Function1 {
    public final static ScalingFactorFormatter INSTANCE = new ScalingFactorFormatter();

    @Override
    public Object invoke(Object o) {
        final TJScalingFactor scalingFactor = (TJScalingFactor) o;
        // Example: 1 over 2 gives "(1 / 2  = 0.5)", with two spaces before the equals sign. A zero
        // denominator yields Infinity or NaN from float division instead of throwing.
        return "(" + scalingFactor.getNum() + " / " + scalingFactor.getDenom() + "" +
                "  = " + (((float) scalingFactor.getNum()) * 1F / (float) scalingFactor.getDenom()) + ")";
    }

    public ScalingFactorFormatter() {
        // The arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
    }
}

/*
 * Blends two packed ARGB colours for animation. Alpha is mixed directly, while each RGB channel is
 * raised to the power 2.2, mixed, raised back by 1/2.2 (0.4545…) and repacked. It holds no state,
 * so one shared INSTANCE serves every caller.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class GammaArgbEvaluator implements TypeEvaluator {
   public static final GammaArgbEvaluator INSTANCE = new GammaArgbEvaluator();

   // Interpolates the colour channels in linear space (gamma 2.2) and converts back
   @Override
   public Object evaluate(float fraction, Object argb1, Object argb2) {
      // Both values must be boxed Integers; anything else throws ClassCastException.
      int startColor = (Integer)argb1;
      int endColor = (Integer)argb2;
      // Each channel is taken out by shift and mask 255, then scaled to the range 0..1.
      float startA = (float)(startColor >> 24 & 255) / (float)255;
      float startR = (float)Math.pow((double)((float)(startColor >> 16 & 255) / (float)255), 2.2D);
      float startG = (float)Math.pow((double)((float)(startColor >> 8 & 255) / (float)255), 2.2D);
      float startB = (float)Math.pow((double)((float)(startColor & 255) / (float)255), 2.2D);
      float endA = (float)(endColor >> 24 & 255) / (float)255;
      float endR = (float)Math.pow((double)((float)(endColor >> 16 & 255) / (float)255), 2.2D);
      float endG = (float)Math.pow((double)((float)(endColor >> 8 & 255) / (float)255), 2.2D);
      float endB = (float)Math.pow((double)((float)(endColor & 255) / (float)255), 2.2D);
      float outA = MathHelper.interpolate(endA, startA, fraction, startA) * (float)255;
      // Going back from linear space, a mixed red of 0.5 becomes 0.5^0.4545 ≈ 0.73, which scales
      // to about 186 out of 255.
      float outR = (float)Math.pow((double)MathHelper.interpolate(endR, startR, fraction, startR), 0.45454545454545453D) * (float)255;
      float outG = (float)Math.pow((double)MathHelper.interpolate(endG, startG, fraction, startG), 0.45454545454545453D) * (float)255;
      float outB = (float)Math.pow((double)MathHelper.interpolate(endB, startB, fraction, startB), 0.45454545454545453D) * (float)255;
      // Each channel is rounded and then shifted into its byte. Alpha of 128 or more lands in the
      // sign bit, so the packed int is negative.
      return Math.round(outA) << 24 | Math.round(outR) << 16 | Math.round(outG) << 8 | Math.round(outB);
   }
}

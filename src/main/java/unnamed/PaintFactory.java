package unnamed;

import android.graphics.Paint;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaintFactory extends Lambda implements Function0 {
   public static final PaintFactory INSTANCE = new PaintFactory();

   public PaintFactory() {
      super(0);
   }

   /**
    * Each call returns a new Paint with ANTI_ALIAS_FLAG, so no instance is ever shared.
    */
   @Override
   public Object invoke() {
      return new Paint(Paint.ANTI_ALIAS_FLAG);
   }
}

/*
 * A shared function that casts its argument to String and returns that same line unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class IdentityLineMapper extends Lambda implements Function1 {
   public static final IdentityLineMapper INSTANCE = new IdentityLineMapper();

   public IdentityLineMapper() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      String line = (String)value;
      // A null line throws here, naming the parameter line.
      Intrinsics.checkNotNullParameter(line, "line");
      return line;
   }
}

/*
 * A function that casts its input to MapValue and returns it unchanged.
 */
package unnamed;

import java.util.Objects;

public final class ApplyMapper implements Function {
   public final Owner owner;

   public ApplyMapper(Owner owner) {
      this.owner = owner;
   }

   @Override
   public final Object apply(Object input) {
      Owner owner = this.owner;
      MapValue value = (MapValue)input;
      // A null owner throws NullPointerException here, so the value is returned only when an owner
      // is present.
      Objects.requireNonNull(owner);
      return value;
   }
}

/*
 * Handles a tap at a list position in a MemberSelectAdapter. An item with a non-empty name becomes
 * the single selected item and the list is redrawn. The tapped item then goes to the adapter's
 * listener.
 */
package unnamed;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemSelectHandler extends Lambda implements Function1 {
   public final MemberSelectAdapter owner;

   public ItemSelectHandler(MemberSelectAdapter owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      // A position outside the items list throws from items.get.
      int position = ((Number)value).intValue();
      // Only items with a non-empty name can become the single selection
      if (this.owner.items.get(position).name.length() > 0) {
         Iterator<MemberItem> iterator = this.owner.items.iterator();

         while(iterator.hasNext()) {
            iterator.next().selected = false;
         }

         this.owner.items.get(position).selected = true;
         // Every row is rebound, since any item's selected flag may have changed.
         this.owner.notifyDataSetChanged();
      }

      // The listener runs even for an empty-named item, whose selection state is left untouched.
      MemberSelectAdapter owner = this.owner;
      Function1 listener = owner.onItemSelectedListener;
      if (listener != null) {
         listener.invoke(owner.items.get(position));
      }

      return Unit.INSTANCE;
   }
}

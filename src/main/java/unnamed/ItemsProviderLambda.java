/*
 * Zero-argument function that, on each call, builds a new MomentListData from the captured moment
 * list and load-more flag; the constructor keeps the list reference as passed.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemsProviderLambda extends Lambda implements Function0 {

    public final boolean isLoadMoreAvailable;
    public final List<MomentBase> items;

    public ItemsProviderLambda(List<? extends MomentBase> items, boolean isLoadMoreAvailable) {
      super(0);
      this.items = (List<MomentBase>) items;
      this.isLoadMoreAvailable = isLoadMoreAvailable;
    }

  @Override
  public Object invoke() {
    return new MomentListData(items, isLoadMoreAvailable);
  }
}

/*
 * An abstract source that supplies views by index and reports whether it is ready.
 */
package unnamed;

import android.view.View;

public abstract class ViewHolderSource {

   public abstract View getViewAt(int index);

   public abstract boolean isReady();

}

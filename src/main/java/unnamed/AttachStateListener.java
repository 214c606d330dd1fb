/*
 * Receives a view's window attach and detach notifications.
 */
package unnamed;

import android.view.View;

public interface AttachStateListener {
   void onViewAttachedToWindow(View view);

   void onViewDetachedFromWindow(View view);
}

/*
 * Declares one callback that receives an Android Context through onAttach.
 */
package unnamed;

import android.content.Context;

public interface ContextCallback {

	void onAttach(Context context);
}

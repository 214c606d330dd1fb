package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Something that can start screens: an activity or a fragment. A null request code starts the
 * screen without waiting for a result.
 */
public interface Launchable {
    Context getContext();

    void launchActivity(Intent intent, Integer requestCode);
}

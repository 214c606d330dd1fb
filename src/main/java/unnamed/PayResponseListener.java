package unnamed;

import android.content.Intent;

public interface PayResponseListener {
    /**
     * Receives the payment response as an Intent; the extras it carries are set by whoever
     * delivers it.
     */
    void handlePayResponse(Intent data);
}

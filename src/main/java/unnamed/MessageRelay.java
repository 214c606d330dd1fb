/*
 * Handler on the given looper that calls target.onMessage on that looper's thread; overriding
 * dispatchMessage bypasses the message's own callback and handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageRelay extends Handler {
    public final MessageTarget target;
    
    public MessageRelay(MessageTarget target, Looper looper) {
        super(looper);
        this.target = target;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Every message triggers the target, whatever its content
        target.onMessage();
    }
}

/*
 * Pauses an audio player when Android broadcasts AUDIO_BECOMING_NOISY. The broadcast is only
 * forwarded to a Handler, and the pause call happens in run() on that handler's thread. The
 * registered flag is shared by both classes. It guards against registering or unregistering twice,
 * and it is checked again in run() so a broadcast queued before disabling is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class AudioNoisyReceiverManager {
    public final Context context;
    public final NoisyReceiver receiver;
    public boolean registered;

    public interface Listener {
    }

    /**
     * Idempotent: repeated calls with the same value do nothing, because registered records the
     * current state.
     */
    public void setReceiverEnabled(boolean z) {
        if (z && !this.registered) {
            this.context.registerReceiver(this.receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            this.registered = true;
        } else if (!z && this.registered) {
            this.context.unregisterReceiver(this.receiver);
            this.registered = false;
        }
    }

    public final class NoisyReceiver extends BroadcastReceiver implements Runnable {
        public final Handler handler;
        public final Listener listener;

        public NoisyReceiver(Handler handler, Listener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                this.handler.post(this);
            }
        }

        @Override
        public void run() {
            // The listener must be an AudioPlayer.AudioPlayerListener, or the cast throws. The
            // call passes false for play-when-ready.
            if (AudioNoisyReceiverManager.this.registered) {
                ((AudioPlayer.AudioPlayerListener) this.listener).audioPlayer.updatePlayWhenReady(false, -1, 3);
            }
        }
    }

    public AudioNoisyReceiverManager(Context context, Handler handler, Listener listener) {
        // The application context is used so the registration is not tied to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.receiver = new NoisyReceiver(handler, listener);
    }
}

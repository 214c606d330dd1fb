/*
 * Runs one focus-change code against the AudioFocusController reached through the listener's
 * this$0 field, updating its focus state and notifying its player. Code 1 sets state 1 and
 * notifies 1. Code -2, and -3 when the controller's attributes have contentType 1, notify 0 and
 * set state 2. Any other -3 sets state 3 with no notification. Code -1 notifies -1 and abandons
 * focus, and other codes only log a warning.
 */
package unnamed;

import java.util.Objects;

public final class AudioFocusRunnable implements Runnable {

    public final AudioFocusController.FocusChangeListener focusHolder;
    public final int focusChange;

    public AudioFocusRunnable(AudioFocusController.FocusChangeListener focusHolder, int focusChange) {
        this.focusHolder = focusHolder;
        this.focusChange = focusChange;
    }

    @Override
    public final void run() {
        AudioFocusController manager = this.focusHolder.this$0;
        Objects.requireNonNull(manager);
        switch (this.focusChange) {
            case 1:
                manager.setFocusState(1);
                manager.notifyPlayerState(1);
                break;
            case -3:
            case -2:
                AudioAttributesInfo attributes = manager.audioAttributes;
                boolean lossTransient = this.focusChange == -2 || (attributes != null && attributes.contentType == 1);
                if (lossTransient) {
                    manager.notifyPlayerState(0);
                    manager.setFocusState(2);
                } else {
                    manager.setFocusState(3);
                }
                break;
            case -1:
                manager.notifyPlayerState(-1);
                manager.abandonAudioFocus();
                break;
            default:
                LogHelper.logWarning(38, "Unknown focus change type: ", this.focusChange, "AudioFocusManager");
                break;
        }
    }
}

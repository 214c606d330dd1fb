/*
 * Attaches emoji support to an EditText: the constructor creates a helper that adds a text watcher
 * and installs one shared editable factory, and the helper also wraps key listeners and input
 * connections on request. setEnabled turns the watcher on or off and, when turning it on,
 * processes the text already present.
 */
package unnamed;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public final class EmojiEditTextSupport {
    public final EmojiHelperBase helper;

    public EmojiEditTextSupport(EditText editText, boolean expectInitializedEmojiCompat) {
        ArgumentChecks.checkNotNull(editText, "editText cannot be null");
        this.helper = new EditTextEmojiHelper(editText, expectInitializedEmojiCompat);
    }

    /**
     * Base type of helper; the constructor always stores an EditTextEmojiHelper there, so its
     * overrides are what callers reach.
     */
    public static class EmojiHelperBase {
        public KeyListener getKeyListener(KeyListener keyListener) {
            throw null;
        }

        public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
            throw null;
        }

        public void setEnabled(boolean enabled) {
            throw null;
        }
    }

    public static class EditTextEmojiHelper extends EmojiHelperBase {
        public final EditText editText;
        public final EmojiAwareTextWatcher watcher;

        public EditTextEmojiHelper(EditText editText, boolean expectInitializedEmojiCompat) {
            this.editText = editText;
            this.watcher = new EmojiAwareTextWatcher(editText, expectInitializedEmojiCompat);
            this.editText.addTextChangedListener(this.watcher);
            // Double-checked creation: the unlocked check skips the lock once the factory exists,
            // and the check inside the lock keeps two threads from each creating one, so every
            // EditText gets the same factory.
            if (EmojiAwareEditableFactory.instance == null) {
                synchronized(EmojiAwareEditableFactory.INSTANCE_LOCK) {
                    if (EmojiAwareEditableFactory.instance == null) {
                        EmojiAwareEditableFactory.instance = new EmojiAwareEditableFactory();
                    }
                }
            }

            this.editText.setEditableFactory(EmojiAwareEditableFactory.instance);
        }

        @Override
        public KeyListener getKeyListener(KeyListener keyListener) {
            // An existing wrapper is returned as is, so repeated calls never nest wrappers; null
            // stays null.
            if (keyListener instanceof EmojiAwareKeyListener) {
                return keyListener;
            } else {
                return keyListener == null ? null : new EmojiAwareKeyListener(keyListener);
            }
        }

        @Override
        public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
            // Unlike the key listener, any connection not already wrapped, null included, gets a
            // new wrapper.
            return inputConnection instanceof EmojiAwareInputConnection ? inputConnection : new EmojiAwareInputConnection(this.editText, inputConnection, outAttrs);
        }

        @Override
        public void setEnabled(boolean enabled) {
            EmojiAwareTextWatcher watcher = this.watcher;
            // Nothing happens when the requested state equals the current one.
            if (watcher.enabled != enabled) {
                // A pending initialization callback is unregistered under the write lock, and the
                // finally block releases the lock even if removal throws.
                if (watcher.initCallback != null) {
                    androidx.emoji2.text.b emojiCompat = androidx.emoji2.text.b.a();
                    androidx.emoji2.text.b.e callback = watcher.initCallback;
                    ArgumentChecks.checkNotNull(callback, "initCallback cannot be null");
                    emojiCompat.a.writeLock().lock();
                    try {
                        emojiCompat.b.remove(callback);
                    } finally {
                        emojiCompat.a.writeLock().unlock();
                    }
                }
                watcher.enabled = enabled;
                // Only enabling processes the existing text; disabling leaves it as it is.
                if (enabled) {
                    EmojiAwareTextWatcher.processOnEnable(watcher.editText, androidx.emoji2.text.b.a().b());
                }
            }
        }
    }
}

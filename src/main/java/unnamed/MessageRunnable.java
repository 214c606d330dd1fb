/*
 * A single Runnable class covering ten unrelated deferred calls. Each constructor fixes type,
 * target and argument, and run switches on type to cast the two objects back and make one call.
 * The types are 0 to 9, with 9 reaching the default branch. Because the fields are final, the
 * pairing chosen at construction is the one run uses.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.ui.quickLocate.QuickLocateSearchActivity;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class MessageRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    @Override // java.lang.Runnable
    public final void run() {
        // Each case casts to the exact types its constructor accepted. A type value paired with
        // other objects would fail with a ClassCastException here.
        switch (this.type) {
            case 0:
                PlayerMessageHandler playerMessageHandler = (PlayerMessageHandler) this.target;
                PlayerMessage playerMessage = (PlayerMessage) this.argument;
                Objects.requireNonNull(playerMessageHandler);
                // run cannot throw checked exceptions, so a PlaybackException is logged and
                // rethrown wrapped in a RuntimeException.
                try {
                    playerMessageHandler.deliverMessage(playerMessage);
                    return;
                } catch (PlaybackException e) {
                    AppLogger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 1:
                AudioRenderer.AudioEventDispatcher audioEventDispatcher = (AudioRenderer.AudioEventDispatcher) this.target;
                Exception exc = (Exception) this.argument;
                AudioRenderer audioRenderer = audioEventDispatcher.listener;
                int i = AudioUtil.sdkInt;
                audioRenderer.onAudioError(exc);
                return;
            case 2:
                AudioRenderer.AudioEventDispatcher audioEventDispatcher2 = (AudioRenderer.AudioEventDispatcher) this.target;
                DecoderCounterData decoderCounterData = (DecoderCounterData) this.argument;
                AudioRenderer audioRenderer2 = audioEventDispatcher2.listener;
                int i2 = AudioUtil.sdkInt;
                audioRenderer2.onDecoderCounters(decoderCounterData);
                return;
            case 3:
                com.google.android.exoplayer2.drm.e.a drmDispatcher = (com.google.android.exoplayer2.drm.e.a) this.target;
                ((com.google.android.exoplayer2.drm.e) this.argument).g0(drmDispatcher.a, drmDispatcher.b);
                return;
            case 4:
                CodecStartCounter codecStartCounter = (CodecStartCounter) this.target;
                MediaCodec mediaCodec = (MediaCodec) this.argument;
                // Everything runs under the counter's lock, so concurrent runs decrement
                // pendingCount one at a time. Nothing happens once the counter is stopped.
                synchronized (codecStartCounter.lock) {
                    if (!codecStartCounter.stopped) {
                        long remaining = codecStartCounter.pendingCount - 1;
                        codecStartCounter.pendingCount = remaining;
                        // Only the run that brings the count to exactly zero starts the codec.
                        // From 2, the first run leaves 1 and returns, the second reaches 0 and
                        // starts the codec, and a third would reach -1 and record an
                        // IllegalStateException.
                        if (remaining > 0) {
                            return;
                        }
                        if (remaining < 0) {
                            codecStartCounter.setError(new IllegalStateException());
                            return;
                        }
                        codecStartCounter.resetState();
                        if (mediaCodec != null) {
                            // start failures are recorded on the counter rather than thrown. Any
                            // exception other than IllegalStateException is wrapped in one, so
                            // setError always receives that type.
                            try {
                                mediaCodec.start();
                            } catch (IllegalStateException e2) {
                                codecStartCounter.setError(e2);
                            } catch (Exception e3) {
                                codecStartCounter.setError(new IllegalStateException(e3));
                            }
                        }
                    }
                    return;
                }
            case 5:
                // Cases 5 and 6 take the same shape as cases 1 and 2, using the video dispatcher's
                // field b as the receiver.
                com.google.android.exoplayer2.video.e.a videoDispatcher = (com.google.android.exoplayer2.video.e.a) this.target;
                VideoSize videoSize = (VideoSize) this.argument;
                com.google.android.exoplayer2.video.e videoListener = videoDispatcher.b;
                int i3 = AudioUtil.sdkInt;
                videoListener.e(videoSize);
                return;
            case 6:
                com.google.android.exoplayer2.video.e.a videoDispatcher2 = (com.google.android.exoplayer2.video.e.a) this.target;
                DecoderCounterData decoderCounterData2 = (DecoderCounterData) this.argument;
                com.google.android.exoplayer2.video.e videoListener2 = videoDispatcher2.b;
                int i4 = AudioUtil.sdkInt;
                videoListener2.n(decoderCounterData2);
                return;
            case 7:
                MomentFragment momentFragment = (MomentFragment) this.target;
                List list = (List) this.argument;
                int i5 = MomentFragment.TAB_POSITION;
                Intrinsics.checkNotNullParameter(momentFragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "$momentList");
                // The decoration is added only when the list has none, so repeated runs do not
                // stack spacing. The title height is read when this runnable runs.
                if (((RecyclerView) momentFragment.findCachedViewById(ViewIds2.ntfRecyclerView)).getItemDecorationCount() == 0) {
                    RecyclerView recyclerView = (RecyclerView) momentFragment.findCachedViewById(ViewIds2.ntfRecyclerView);
                    int height = ((TextView) momentFragment.findCachedViewById(ViewIds2.momentTitleTextView)).getHeight();
                    Resources resources = momentFragment.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "resources");
                    recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(resources, 16), 0, 0, 0, 0, 0, false, 0, height, false, false, 0, false, 0, 0, 32508));
                }
                momentFragment.showMoments(list);
                return;
            case 8:
                InputMethodManager inputMethodManager = (InputMethodManager) this.target;
                QuickLocateSearchActivity quickLocateSearchActivity = (QuickLocateSearchActivity) this.argument;
                int i6 = QuickLocateSearchActivity.SEARCH_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(inputMethodManager, "$imm");
                Intrinsics.checkNotNullParameter(quickLocateSearchActivity, "this$0");
                // Requests the soft keyboard for the search field with flags 0.
                inputMethodManager.showSoftInput((EditText) quickLocateSearchActivity.findCachedViewById(ViewIds2.searchEditText), 0);
                return;
            // Only the ImageView constructor sets type 9, so this branch handles that case alone.
            default:
                ImageView imageView = (ImageView) this.target;
                Drawable drawable = (Drawable) this.argument;
                Intrinsics.checkNotNullParameter(imageView, "$imageView");
                imageView.setImageDrawable(drawable);
                return;
        }
    }

    /**
     * Every constructor fixes the type that its case in run expects. Changing a number here
     * without changing run breaks the casts.
     */
    public MessageRunnable(InputMethodManager inputMethodManager, QuickLocateSearchActivity activity) {
        this.type = 8;
        this.target = inputMethodManager;
        this.argument = activity;
    }

    public MessageRunnable(ImageView imageView, Drawable drawable) {
        this.type = 9;
        this.target = imageView;
        this.argument = drawable;
    }

    public MessageRunnable(AudioRenderer.AudioEventDispatcher dispatcher, Exception exception) {
        this.type = 1;
        this.target = dispatcher;
        this.argument = exception;
    }

    public MessageRunnable(AudioRenderer.AudioEventDispatcher dispatcher, DecoderCounterData counters) {
        this.type = 2;
        this.target = dispatcher;
        this.argument = counters;
    }

    public MessageRunnable(com.google.android.exoplayer2.drm.e.a dispatcher, com.google.android.exoplayer2.drm.e listener) {
        this.type = 3;
        this.target = dispatcher;
        this.argument = listener;
    }

    public MessageRunnable(CodecStartCounter codecStartCounter, MediaCodec mediaCodec) {
        this.type = 4;
        this.target = codecStartCounter;
        this.argument = mediaCodec;
    }

    public MessageRunnable(com.google.android.exoplayer2.video.e.a dispatcher, VideoSize videoSize) {
        this.type = 5;
        this.target = dispatcher;
        this.argument = videoSize;
    }

    public MessageRunnable(com.google.android.exoplayer2.video.e.a dispatcher, DecoderCounterData counters) {
        this.type = 6;
        this.target = dispatcher;
        this.argument = counters;
    }

    public MessageRunnable(PlayerMessageHandler handler, PlayerMessage message) {
        this.type = 0;
        this.target = handler;
        this.argument = message;
    }

    public MessageRunnable(MomentFragment momentFragment, List list) {
        this.type = 7;
        this.target = momentFragment;
        this.argument = list;
    }
}

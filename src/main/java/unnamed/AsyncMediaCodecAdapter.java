/*
 * Wraps an Android MediaCodec so codec callbacks arrive on one HandlerThread and input queueing
 * runs on another, while callers poll for buffer indices instead of blocking. configureCodec must
 * run once after construction: it starts the callback thread, installs the callback, configures
 * the codec, starts the enqueuer thread and then starts the codec. The dequeue methods read queues
 * that the callback fills, under the callback's lock, and rethrow any stored error once. flush and
 * release deal with the enqueuer before the codec, and release always releases the codec, even if
 * shutdown throws.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Objects;

public final class AsyncMediaCodecAdapter implements MediaCodecAdapter {
    /**
     * Only STATE_STARTED is tested, in release, to decide whether the two threads need shutting
     * down.
     */
    private static final int STATE_CREATED = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_SHUTDOWN = 2;

    public final MediaCodec codec;
    public final AsynchronousMediaCodecCallback callbackHelper;
    public final AsynchronousMediaCodecBufferEnqueuer queueHandler;
    /**
     * When true, maybeSynchronizeQueueing waits for queued input before surface, parameter and
     * scaling changes.
     */
    public final boolean synchronizeEnabled;
    /**
     * Chooses in flush whether this adapter calls codec.start itself after flushing.
     */
    public final boolean flushRestartsCodec;

    public int state;
    /**
     * Guards codec.release so that calling release again does not release the codec a second time.
     */
    public boolean released;

    public static void configureCodec(
            AsyncMediaCodecAdapter adapter,
            MediaFormat mediaFormat,
            Surface surface,
            MediaCrypto crypto,
            int flags) {
        AsynchronousMediaCodecCallback callback = adapter.callbackHelper;
        MediaCodec codec = adapter.codec;
        // A non-null handler means configureCodec already ran, so a second call fails here before
        // any thread is started twice.
        Assertions.checkState(callback.handler == null);
        callback.callbackThread.start();
        Handler handler = new Handler(callback.callbackThread.getLooper());
        // The callback is registered before configure, because MediaCodec takes the async callback
        // only before it is configured.
        codec.setCallback(callback, handler);
        callback.handler = handler;
        TraceUtil.beginSection("configureCodec");
        adapter.codec.configure(mediaFormat, surface, crypto, flags);
        TraceUtil.endSection();
        AsynchronousMediaCodecBufferEnqueuer enqueuer = adapter.queueHandler;
        // The started flag keeps the enqueuer thread from being started twice, which Thread.start
        // would reject with an exception.
        if (!enqueuer.started) {
            enqueuer.handlerThread.start();
            enqueuer.handler = new cb(enqueuer, enqueuer.handlerThread.getLooper());
            enqueuer.started = true;
        }
        TraceUtil.beginSection("startCodec");
        adapter.codec.start();
        TraceUtil.endSection();
        // State changes only after codec.start returns, so if configure or start throws, release
        // skips thread shutdown and only releases the codec.
        adapter.state = STATE_STARTED;
    }

    public AsyncMediaCodecAdapter(
            MediaCodec codec,
            HandlerThread callbackThread,
            HandlerThread queueingThread,
            boolean synchronize,
            boolean flushRestartsCodec) {
        this.codec = codec;
        this.callbackHelper = new AsynchronousMediaCodecCallback(callbackThread);
        this.queueHandler = new AsynchronousMediaCodecBufferEnqueuer(codec, queueingThread);
        this.synchronizeEnabled = synchronize;
        this.flushRestartsCodec = flushRestartsCodec;
        state = STATE_CREATED;
    }

    @Override
    public int dequeueInputBufferIndex() {
        AsynchronousMediaCodecCallback callback = callbackHelper;
        // Returns -1 while flushing or shut down, or when no input buffer is free. Otherwise a
        // stored error is thrown first and cleared, so each error surfaces once. Internal errors
        // take precedence over codec errors.
        synchronized (callback.lock) {
            boolean flushingOrShutdown = callback.isFlushingOrShutdown();
            int index = -1;
            if (!flushingOrShutdown) {
                IllegalStateException internalException = callback.internalException;
                if (internalException != null) {
                    callback.internalException = null;
                    throw internalException;
                }
                MediaCodec.CodecException mediaCodecException = callback.mediaCodecException;
                if (mediaCodecException != null) {
                    callback.mediaCodecException = null;
                    throw mediaCodecException;
                }
                IntArrayQueue inputBuffers = callback.availableInputBuffers;
                if (inputBuffers.size != 0) {
                    // Indices come out in the order the callback added them.
                    index = inputBuffers.remove();
                }
            }
            return index;
        }
    }

    @Override
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        AsynchronousMediaCodecCallback callback = callbackHelper;
        synchronized (callback.lock) {
            boolean flushingOrShutdown = callback.isFlushingOrShutdown();
            int index = -1;
            if (!flushingOrShutdown) {
                IllegalStateException internalException = callback.internalException;
                if (internalException != null) {
                    callback.internalException = null;
                    throw internalException;
                }
                MediaCodec.CodecException mediaCodecException = callback.mediaCodecException;
                if (mediaCodecException != null) {
                    callback.mediaCodecException = null;
                    throw mediaCodecException;
                }
                // This queue mixes buffer indices (0 or more) with negative info codes, and
                // bufferInfos and formats are consumed in step with it. For a queue of
                // [INFO_OUTPUT_FORMAT_CHANGED, 3], the first call returns the format code and
                // moves one format into currentFormat; the next call returns 3 and pops one
                // BufferInfo.
                IntArrayQueue outputBuffers = callback.availableOutputBuffers;
                if (outputBuffers.size != 0) {
                    index = outputBuffers.remove();
                    if (index >= 0) {
                        // A real output buffer is only valid after a format has been dequeued.
                        Assertions.checkStateNotNull(callback.currentFormat);
                        MediaCodec.BufferInfo nextBufferInfo = callback.bufferInfos.remove();
                        // Values are copied into the caller's BufferInfo instead of handing out
                        // the queued object.
                        bufferInfo.set(nextBufferInfo.offset, nextBufferInfo.size, nextBufferInfo.presentationTimeUs, nextBufferInfo.flags);
                    } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        callback.currentFormat = callback.formats.remove();
                    }
                }
            }
            return index;
        }
    }

    @Override
    public MediaFormat getOutputFormat() {
        AsynchronousMediaCodecCallback callback = callbackHelper;
        synchronized (callback.lock) {
            MediaFormat currentFormat = callback.currentFormat;
            // Fails until an INFO_OUTPUT_FORMAT_CHANGED has been returned by
            // dequeueOutputBufferIndex.
            if (currentFormat == null) {
                throw new IllegalStateException();
            }
            return currentFormat;
        }
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        return codec.getInputBuffer(index);
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }

    @Override
    public void queueInputBuffer(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        AsynchronousMediaCodecBufferEnqueuer enqueuer = queueHandler;
        // An error raised on the queueing thread is thrown on the caller's next queue call, and
        // getAndSet clears it so it is thrown only once.
        RuntimeException pendingException = enqueuer.pendingRuntimeException.getAndSet(null);
        if (pendingException != null) {
            throw pendingException;
        }
        // The codec call happens later on the enqueuer's thread, so this method returns before the
        // buffer reaches the codec.
        AsynchronousMediaCodecBufferEnqueuer.MessageParams params = AsynchronousMediaCodecBufferEnqueuer.getMessageParams();
        params.index = index;
        params.offset = offset;
        params.size = size;
        params.presentationTimeUs = presentationTimeUs;
        params.flags = flags;
        // Message 0 queues a plain input buffer
        enqueuer.handler.obtainMessage(0, params).sendToTarget();
    }

    @Override
    public void queueSecureInputBuffer(
            int index, int offset, CryptoInfo info, long presentationTimeUs, int flags) {
        AsynchronousMediaCodecBufferEnqueuer enqueuer = queueHandler;
        RuntimeException pendingException = enqueuer.pendingRuntimeException.getAndSet(null);
        if (pendingException != null) {
            throw pendingException;
        }
        AsynchronousMediaCodecBufferEnqueuer.MessageParams params = AsynchronousMediaCodecBufferEnqueuer.getMessageParams();
        params.index = index;
        params.offset = offset;
        // This method takes no size argument, so params.size is set to 0.
        params.size = 0;
        params.presentationTimeUs = presentationTimeUs;
        params.flags = flags;
        MediaCodec.CryptoInfo cryptoInfo = params.cryptoInfo;
        cryptoInfo.numSubSamples = info.numSubSamples;
        // Each crypto array goes through copy with the params' current array as the second
        // argument, and the result replaces that field.
        cryptoInfo.numBytesOfClearData = AsynchronousMediaCodecBufferEnqueuer.copy(info.numBytesOfClearData, cryptoInfo.numBytesOfClearData);
        cryptoInfo.numBytesOfEncryptedData = AsynchronousMediaCodecBufferEnqueuer.copy(info.numBytesOfEncryptedData, cryptoInfo.numBytesOfEncryptedData);
        byte[] key = AsynchronousMediaCodecBufferEnqueuer.copy(info.key, cryptoInfo.key);
        // If copy yields null for the key or iv, this throws on the caller's thread before any
        // message is sent.
        Objects.requireNonNull(key);
        cryptoInfo.key = key;
        byte[] iv = AsynchronousMediaCodecBufferEnqueuer.copy(info.iv, cryptoInfo.iv);
        Objects.requireNonNull(iv);
        cryptoInfo.iv = iv;
        cryptoInfo.mode = info.mode;
        // Pattern encryption uses CryptoInfo.setPattern, which exists from API 24 on; below that,
        // encryptedBlocks and clearBlocks are not applied.
        if (Util.SDK_INT >= 24) {
            cryptoInfo.setPattern(new MediaCodec.CryptoInfo.Pattern(info.encryptedBlocks, info.clearBlocks));
        }
        // Message 1 queues an encrypted input buffer
        enqueuer.handler.obtainMessage(1, params).sendToTarget();
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        codec.releaseOutputBuffer(index, render);
    }

    @Override
    public void releaseOutputBuffer(int index, long renderTimeStampNs) {
        codec.releaseOutputBuffer(index, renderTimeStampNs);
    }

    @Override
    public void flush() {
        // The enqueuer is flushed first so that no pending queue message reaches the codec after
        // codec.flush; the callback side is flushed last. With flushRestartsCodec the adapter
        // restarts the codec and passes null; otherwise it passes the codec to the callback flush.
        queueHandler.flush();
        codec.flush();
        if (flushRestartsCodec) {
            callbackHelper.flush(null);
            codec.start();
        } else {
            callbackHelper.flush(codec);
        }
    }

    @Override
    public void release() {
        try {
            // Threads exist only after configureCodec has succeeded, so they are shut down only in
            // the started state.
            if (state == STATE_STARTED) {
                AsynchronousMediaCodecBufferEnqueuer enqueuer = queueHandler;
                if (enqueuer.started) {
                    enqueuer.flush();
                    enqueuer.handlerThread.quit();
                }
                enqueuer.started = false;
                AsynchronousMediaCodecCallback callback = callbackHelper;
                // shutDown is set under the same lock that the dequeue methods take.
                synchronized (callback.lock) {
                    callback.shutDown = true;
                    callback.callbackThread.quit();
                    callback.flushInternal();
                }
            }
            state = STATE_SHUTDOWN;
        } finally {
            // Runs even if thread shutdown throws, so the codec is still released, and only once.
            if (!released) {
                codec.release();
                released = true;
            }
        }
    }

    @Override
    public void setOnFrameRenderedListener(MediaCodecAdapter.OnFrameRenderedListener listener, Handler handler) {
        // Waits for input already handed to the enqueuer when synchronizeEnabled, so this codec
        // change is applied after that input.
        maybeSynchronizeQueueing();
        codec.setOnFrameRenderedListener(
                (mediaCodec, presentationTimeUs, nanoTime) -> listener.onFrameRendered(this, presentationTimeUs, nanoTime), handler);
    }

    @Override
    public boolean needsReconfiguration() {
        return false;
    }

    @Override
    public void setOutputSurface(Surface surface) {
        maybeSynchronizeQueueing();
        codec.setOutputSurface(surface);
    }

    @Override
    public void setParameters(Bundle params) {
        maybeSynchronizeQueueing();
        codec.setParameters(params);
    }

    @Override
    public void setVideoScalingMode(int scalingMode) {
        maybeSynchronizeQueueing();
        codec.setVideoScalingMode(scalingMode);
    }

    /**
     * An interrupted wait restores the thread's interrupt flag and then rethrows it as an
     * IllegalStateException.
     */
    public final void maybeSynchronizeQueueing() {
        if (synchronizeEnabled) {
            try {
                queueHandler.waitUntilQueueingComplete();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The label is appended to the prefix; for example, trackTypeToString(7, "Codec:") gives
     * "Codec:Unknown(7)".
     */
    public static String trackTypeToString(int trackType, String threadNamePrefix) {
        StringBuilder threadName = new StringBuilder(threadNamePrefix);
        // Track type 1 is audio, 2 is video
        if (trackType == 1) {
            threadName.append("Audio");
        } else if (trackType == 2) {
            threadName.append("Video");
        } else {
            threadName.append("Unknown(").append(trackType).append(")");
        }
        return threadName.toString();
    }
}

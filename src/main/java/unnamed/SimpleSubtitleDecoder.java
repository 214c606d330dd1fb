/*
 * Subtitle decoder with one input buffer and two reusable output buffers, driven by the state in
 * decoderState. A caller dequeues the input buffer, fills and queues it, then dequeues an output
 * buffer. That output is either marked end of stream or holds a StaticSubtitle parsed from a
 * marshalled Bundle of cue bundles, showing those cues from the input's time onward. Releasing an
 * output buffer clears it and returns it to the pool; flush resets the input.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;

public final class SimpleSubtitleDecoder implements TimeListener {

    public final SubtitleParser parser;

    public final ElapsedTimeState inputBuffer;
    public final Deque<SubtitleOutputBuffer> availableOutputBuffers;
    // 0: input buffer available, 1: input buffer dequeued, 2: input buffer queued.
    public int decoderState;

    public boolean released;

    public SimpleSubtitleDecoder() {
        parser = new SubtitleParser();
        inputBuffer = new ElapsedTimeState();
        availableOutputBuffers = new ArrayDeque<>();
        // Creates two output buffers. Each one's release puts it back at the front of the deque,
        // and a third or duplicate return is refused.
        for (int i = 0; i < 2; i++) {
            availableOutputBuffers.addFirst(new SubtitleOutputBuffer() {
                @Override
                public void release() {
                    // The size limit and the contains check together reject releasing the same
                    // buffer twice.
                    Preconditions.checkState(availableOutputBuffers.size() < 2);
                    Preconditions.checkArgument(!availableOutputBuffers.contains(this));
                    clear();
                    availableOutputBuffers.addFirst(this);
                }
            });
        }

        decoderState = 0;
    }

    @Override
    public Object dequeueInputBuffer() throws SubtitleDecoderException {
        Preconditions.checkState(!released);
        // Only one input buffer exists, so null is returned while it is handed out or queued.
        if (decoderState != 0) {
            return null;
        } else {
            decoderState = 1;
            return inputBuffer;
        }
    }

    @Override
    public void queueInputBuffer(Object inputBuffer) throws SubtitleDecoderException {
        ElapsedTimeState subtitleInputBuffer = (ElapsedTimeState) inputBuffer;
        Preconditions.checkState(!released);
        Preconditions.checkState(decoderState == 1);
        // Only the buffer handed out by dequeueInputBuffer may be queued.
        Preconditions.checkArgument(this.inputBuffer == subtitleInputBuffer);

        decoderState = 2;
    }

    @Override
    public void onTick(long currentTGameTimeMs) {
        // ignore
    }

    @Override
    public Object dequeueOutputBuffer() throws SubtitleDecoderException {
        Preconditions.checkState(!released);
        // Output is produced only after an input is queued and while a buffer is free; otherwise
        // the method returns null without an error.
        if (decoderState != 2
                || availableOutputBuffers.isEmpty()) {
            return null;
        } else {
            SubtitleOutputBuffer outputBuffer = availableOutputBuffers.removeFirst();
            if (inputBuffer.isEndOfStream()) {
                // End of stream sets flag value 4 on the output and skips parsing.
                outputBuffer.setFlags(4);
            } else {
                long startTimeUs = inputBuffer.timeUs;
                ByteBuffer data = Objects.requireNonNull(inputBuffer.data);
                byte[] dataArray = data.array();
                Objects.requireNonNull(parser);
                // The input holds a marshalled Bundle with the cue bundles under "c".
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(dataArray, 0, dataArray.length);
                // unmarshall leaves the read position at the end of the data, so it has to be
                // reset to 0 before readBundle can read anything.
                parcel.setDataPosition(0);
                Bundle bundle = parcel.readBundle(Bundle.class.getClassLoader());
                // The parcel can be recycled right away because the Bundle has already been read
                // out of it.
                parcel.recycle();
                ArrayList<Bundle> bundledCues = bundle.getParcelableArrayList("c");
                // A Bundle with no "c" list fails here with a NullPointerException.
                Objects.requireNonNull(bundledCues);
                ImmutableList<Segment> cues = BundleListUtil.fromBundleList(Segment.CREATOR, bundledCues);
                StaticSubtitle subtitle = new StaticSubtitle(startTimeUs, cues);
                outputBuffer.setContent(inputBuffer.timeUs, subtitle, 0L);
            }
            // Clearing the input and returning to state 0 lets the next input be dequeued. The
            // output buffer stays with the caller until it is released.
            inputBuffer.clear();
            decoderState = 0;
            return outputBuffer;
        }
    }

    @Override
    public void flush() {
        Preconditions.checkState(!released);
        // flush does not reclaim output buffers that have already been handed out.
        inputBuffer.clear();
        decoderState = 0;
    }

    @Override
    public void release() {
        // Only sets the flag; the buffers themselves are not freed.
        released = true;
    }

    /**
     * Single-event subtitle with one time point at timeUs. Before that time it has no cues, and
     * from that time on its cues stay constant.
     */
    public static final class StaticSubtitle implements SegmentIndex {

        public final long timeUs;
        public final ImmutableList<Segment> cues;

        public StaticSubtitle(long timeUs, ImmutableList<Segment> cues) {
            this.timeUs = timeUs;
            this.cues = cues;
        }

        /**
         * The only event, index 0, is returned while the query is before timeUs; at or after
         * timeUs there is no later event, so the result is -1. For example, with timeUs 1000, a
         * query of 500 gives 0 and a query of 1000 gives -1.
         */
        @Override
        public int indexOfTime(long timeUs) {
            // This subtitle is valid from startTimeUs onwards.
            return this.timeUs > timeUs ? 0 : -1;
        }

        @Override
        public long timeOfIndex(int index) {
            // Only index 0 exists.
            Preconditions.checkArgument(index == 0);
            return timeUs;
        }

        @Override
        public List<Segment> segmentsAt(long timeUs) {
            // At timeUs itself the cues are already shown; before it the shared empty list is
            // returned.
            return timeUs >= this.timeUs ? cues : ImmutableListImpl.EMPTY;
        }

        @Override
        public int size() {
            return 1;
        }
    }
}

/*
 * Writes DVB subtitle payloads from a transport stream to one output per subtitle description.
 * createTracks must run first to fill the outputs; then each packet goes through packetStarted,
 * any number of consume calls and packetFinished. A sample is written only when the start flags
 * have bit 4 set and its first two bytes match, and then every output gets the same bytes and one
 * metadata record.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SubtitleTrackWriter implements ElementaryStreamConsumer {
    public final List<PayloadReaderTypes.Track> subtitleInfos;
    public final TrackOutput[] outputs;
    public boolean writingSample;
    /**
     * -9223372036854775807L (Long.MIN_VALUE + 1) marks an unknown time; a packet that starts with
     * no time keeps the previous one.
     */
    public long sampleTimeUs;
    /**
     * Header bytes still to check, counting down from 2; the check may span several consume calls.
     */
    public int bytesToCheck;
    public int sampleBytesWritten;

    public SubtitleTrackWriter(List<PayloadReaderTypes.Track> list) {
        this.subtitleInfos = list;
        this.outputs = new TrackOutput[list.size()];
        this.sampleTimeUs = -9223372036854775807L;
    }

    @Override // unnamed.ElementaryStreamConsumer
    public void consume(BitReader bitReader) {
        if (this.writingSample) {
            // A sample has to start with the bytes 0x20 and 0x00, otherwise it is dropped.
            if (this.bytesToCheck == 2 && !checkNextByte(bitReader, 32)) {
                return;
            }
            if (this.bytesToCheck == 1 && !checkNextByte(bitReader, 0)) {
                return;
            }
            // Taken after the header check, so the two header bytes are not part of the sample;
            // each output rereads from here.
            int position = bitReader.position;
            int bytesLeft = bitReader.bytesLeft();
            for (TrackOutput trackOutput : this.outputs) {
                bitReader.setPosition(position);
                trackOutput.sampleData(bitReader, bytesLeft);
            }
            this.sampleBytesWritten += bytesLeft;
        }
    }

    public final boolean checkNextByte(BitReader bitReader, int i) {
        // With no data the counter is kept, so the same byte is checked on the next call; a first
        // chunk holding only 0x20 passes one check, then waits here for the 0x00.
        if (bitReader.bytesLeft() == 0) {
            return false;
        }
        if (bitReader.readUnsignedByte() != i) {
            // A wrong byte ends the sample, so packetFinished writes no metadata for this packet.
            this.writingSample = false;
        }
        this.bytesToCheck--;
        return this.writingSample;
    }

    @Override // unnamed.ElementaryStreamConsumer
    public void createTracks(ExtractorOutput extractorOutput, PayloadReaderTypes.TrackIdGenerator trackIdGenerator) {
        for (int i = 0; i < this.outputs.length; i++) {
            PayloadReaderTypes.Track track = this.subtitleInfos.get(i);
            // The generator advances once per track, so each subtitle description gets its own
            // track id.
            trackIdGenerator.generateNewId();
            TrackOutput output = extractorOutput.track(trackIdGenerator.getTrackId(), 3);
            VideoFormat.FormatBuilder formatBuilder = new VideoFormat.FormatBuilder();
            formatBuilder.id = trackIdGenerator.getFormatId();
            formatBuilder.sampleMimeType = "application/dvbsubs";
            formatBuilder.initializationData = Collections.singletonList(track.initializationData);
            formatBuilder.language = track.language;
            output.format(formatBuilder.build());
            this.outputs[i] = output;
        }
    }

    @Override // unnamed.ElementaryStreamConsumer
    public void packetFinished() {
        if (this.writingSample) {
            // Without a known time the written bytes get no metadata record.
            if (this.sampleTimeUs != -9223372036854775807L) {
                for (TrackOutput trackOutput : this.outputs) {
                    trackOutput.sampleMetadata(this.sampleTimeUs, 1, this.sampleBytesWritten, 0, null);
                }
            }
            this.writingSample = false;
        }
    }

    @Override // unnamed.ElementaryStreamConsumer
    public void reset() {
        this.writingSample = false;
        this.sampleTimeUs = -9223372036854775807L;
    }

    @Override // unnamed.ElementaryStreamConsumer
    public void packetStarted(long j, int i) {
        if ((i & 4) == 0) {
            return;
        }
        this.writingSample = true;
        if (j != -9223372036854775807L) {
            this.sampleTimeUs = j;
        }
        this.sampleBytesWritten = 0;
        this.bytesToCheck = 2;
    }
}

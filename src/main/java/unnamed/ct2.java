/*
 * Abstract base that holds the TrackOutput its subclasses write to and defines a two-stage read. a
 * returns true only when both b and c return true. The nested a is a ParserException that carries
 * only a message.
 */
package unnamed;

public abstract class ct2 {
    public final TrackOutput a_4;

    public ct2(TrackOutput output) {
        this.a_4 = output;
    }

    // The payload is only parsed when the header is accepted.
    public final boolean a(ParsableByteArray data, long presentationTimeUs) throws ParserException {
        return b(data) && c(data, presentationTimeUs);
    }

    public abstract boolean b(ParsableByteArray data) throws ParserException;

    public abstract boolean c(ParsableByteArray data, long presentationTimeUs) throws ParserException;

    public static final class a extends ParserException {
        public a(String message) {
            super(message, null, false, 1);
        }
    }
}

/*
 * Tokenizes text held as bytes in a BitReader. readToken first calls skipWhitespaceAndComments,
 * then tries readIdentifier, and falls back to a single-character token. Each method moves the
 * reader's position forward past whatever it consumed. The StringBuilder is passed in and reset on
 * each use, so one builder can serve many calls. The two static patterns match a voice tag and a
 * size with a px, em or % unit.
 */
package unnamed;

import java.util.regex.Pattern;

public final class MarkupScanner {
    public final BitReader buffer;
    public final StringBuilder builder;
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public static final Pattern SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public MarkupScanner() {
        this.buffer = new BitReader();
        this.builder = new StringBuilder();
    }

    /** Reads a run of identifier characters (letters, digits, '#', '-', '.', '_'). */
    public static String readIdentifier(BitReader bitReader, StringBuilder sb) {
        // The builder is cleared first, so leftovers from an earlier call never leak into this
        // token.
        sb.setLength(0);
        int position = bitReader.position;
        int limit = bitReader.limit;
        boolean done = false;
        while (position < limit && !done) {
            char c = (char) bitReader.data[position];
            // Each byte is cast straight to char, and negative bytes become chars above the ASCII
            // range. Such a byte fails every test here and ends the identifier.
            if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '#' || c == '-' || c == '.' || c == '_') {
                position++;
                sb.append(c);
            } else {
                done = true;
            }
        }
        // The reader is advanced only once, after the scan, by the number of bytes accepted. When
        // nothing matched, the skip is zero and the reader stays where it was.
        bitReader.skipBytes(position - bitReader.position);
        return sb.toString();
    }

    /** Returns the next identifier, or else the next single character, or null at the end. */
    public static String readToken(BitReader bitReader, StringBuilder sb) {
        skipWhitespaceAndComments(bitReader);
        // Returns null when whitespace and comments run to the end of the data.
        if (bitReader.bytesLeft() == 0) {
            return null;
        }
        // An empty identifier means the next byte is not an identifier character. That byte is
        // then read on its own as a one-character token: for example, "{" gives the token "{".
        String identifier = readIdentifier(bitReader, sb);
        if (!"".equals(identifier)) {
            return identifier;
        }
        char ch = (char) bitReader.readUnsignedByte();
        return new StringBuilder(1).append(ch).toString();
    }

    /** Skips whitespace and block comments until something else is found. */
    public static void skipWhitespaceAndComments(BitReader reader) {
        char c;
        boolean skipped;
        boolean keepSkipping = true;
        while (true) {
            if (reader.bytesLeft() <= 0 || !keepSkipping) {
                return;
            }
            c = (char) reader.data[reader.position];
            skipped = true;
            if (c != '\t' && c != '\n' && c != '\f' && c != '\r' && c != ' ') {
                skipped = false;
            }
            if (skipped) {
                reader.skipBytes(1);
            } else {
                int position = reader.position;
                int limit = reader.limit;
                byte[] data = reader.data;
                // Looks for the two-byte comment opener at the current position. Two bytes must
                // remain, or the run of skippable input ends here.
                if (position + 2 > limit || !(data[position] == 47 && data[position + 1] == 42)) {
                    skipped = false;
                } else {
                    int index = position + 2;
                    // Scans for the closing pair, starting just after the opener. When it is
                    // found, the local limit is moved to just past the closer so the next test
                    // exits and skips exactly to there. An unclosed comment skips to the end of
                    // the data. Only the local copy of limit changes, never reader.limit.
                    while (true) {
                        int next = index + 1;
                        if (next >= limit) {
                            reader.skipBytes(limit - reader.position);
                            break;
                        } else if ((char) data[index] == '*' && (char) data[next] == '/') {
                            // the comment ends right after "*/"
                            limit = next + 1;
                            index = limit;
                        } else {
                            index++;
                        }
                    }
                    skipped = true;
                }
            }
            // The loop keeps going while something was skipped. It stops at the first byte that is
            // neither whitespace nor the start of a comment.
            keepSkipping = skipped;
        }
    }
}

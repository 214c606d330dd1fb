/*
 * Splits a byte stream into lines through an 8192-byte buffer, where pos and end bound the unread
 * bytes. readLine scans the buffer for a newline (10) and drops a carriage return (13) just before
 * it. If no newline appears before end, it copies the remainder into a growing byte stream and
 * refills until one does. fillBuffer throws EOFException at the end of the stream, so bytes after
 * the last newline are never returned as a line. readLine and close both lock the source stream,
 * and close nulls buf so later reads fail.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public final Charset charset;

    public byte[] buf;

    public int end;

    public int pos;

    public final InputStream source;

    /**
     * Only a charset equal to LineReaderCharsets.SUPPORTED is accepted. A null charset ends in a
     * NullPointerException from throw null.
     */
    public LineReader(InputStream source, Charset charset) {
        if (charset != null) {
            if (charset.equals(LineReaderCharsets.SUPPORTED)) {
                this.source = source;
                this.charset = charset;
                this.buf = new byte[8192];
                return;
            }
            throw new IllegalArgumentException("Unsupported encoding");
        }
        throw null;
    }

    /**
     * Each refill restarts at index 0, so bytes before pos are overwritten and cannot be read
     * again.
     */
    public final void fillBuffer() throws IOException {
        InputStream inputStream = this.source;
        byte[] bytes = this.buf;
        int read = inputStream.read(bytes, 0, bytes.length);
        if (read != -1) {
            this.pos = 0;
            this.end = read;
            return;
        }
        throw new EOFException();
    }

    public String readLine() throws IOException {
        InputStream inputStream = this.source;
        synchronized (inputStream) {
            if (this.buf == null)
                throw new IOException("LineReader is closed");
            // A fresh reader, or one whose buffer is fully consumed, refills before scanning.
            if (this.pos >= this.end)
                fillBuffer();
            for (int i = this.pos; i != this.end; i++) {
                byte[] bytes = this.buf;
                if (bytes[i] != 10)
                    continue;
                int start = this.pos;
                int lineEnd;
                // For "ab\r\n" with pos at 0, the newline is at index 3 and index 2 holds 13, so
                // lineEnd is 2, the line is "ab" and pos becomes 4. A newline as the first unread
                // byte gives an empty line.
                if (i != start) {
                    lineEnd = i - 1;
                    if (bytes[lineEnd] != 13)
                        lineEnd = i;
                } else {
                    lineEnd = i;
                }
                String line = new String(bytes, start, lineEnd - start, this.charset.name());
                this.pos = i + 1;
                return line;
            }
            // Initial capacity is the leftover bytes plus 80 spare.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(this.end - this.pos + 80) {
                @Override
                public String toString() {
                    // Drops a trailing carriage return.
                    int length = (this.count > 0 && this.buf[this.count - 1] == 13) ? (this.count - 1) : this.count;
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                byte[] bytes = this.buf;
                byteArrayOutputStream.write(bytes, this.pos, this.end - this.pos);
                // If fillBuffer then throws EOFException, end stays -1, so the next readLine sees
                // pos >= end and refills instead of rescanning bytes already copied out.
                this.end = -1;
                fillBuffer();
                for (int i = this.pos; i != this.end; i++) {
                    if (this.buf[i] == 10) {
                        // When a carriage return ended the previous buffer and the newline opens
                        // the new one, nothing more is written, and toString drops that carriage
                        // return from the tail.
                        if (i != this.pos)
                            byteArrayOutputStream.write(this.buf, this.pos, i - this.pos);
                        this.pos = i + 1;
                        return byteArrayOutputStream.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        InputStream inputStream = this.source;
        synchronized (inputStream) {
            // A second close does nothing. The null buf doubles as the closed flag that readLine
            // checks.
            if (this.buf != null) {
                this.buf = null;
                this.source.close();
            } 
            return;
        } 
    }
}

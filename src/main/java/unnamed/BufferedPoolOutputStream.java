/*
 * Output stream that batches writes into a byte array borrowed from an ObjectStore and hands full
 * batches to the wrapped stream. The buffer goes back to the pool on close.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class BufferedPoolOutputStream extends OutputStream {

  public final OutputStream out;
  public ObjectStore pool;
  public byte[] buffer;
  public int count;

  public BufferedPoolOutputStream(OutputStream out, ObjectStore pool) {
    this.out = out;
    this.pool = pool;
    buffer = pool.getValueOrNull(65536, byte[].class);
  }

  /**
   * Closes this output stream and returns any internally pooled objects. Also closes the
   * underlying {@link OutputStream} passed into the constructor.
   */
  @Override
  public void close() throws IOException {
    try {
      flush();
    } finally {
       out.close();
    }
    // The finally block closes the wrapped stream even if flushing throws. Nulling the buffer
    // after returning it keeps a second close from putting it back twice.
    if (null != buffer) {
      pool.put(buffer);
      buffer = null;
    }
  }

  @Override
  public void flush() throws IOException {
    if (count > 0) {
      out.write(buffer, 0, count);
      count = 0;
    }
    out.flush();
  }

  @Override
  public void write(int b) throws IOException {
    buffer[count++] = (byte) b;
    if (count == buffer.length && count > 0) {
      out.write(buffer, 0, count);
      count = 0;
    }
  }

  @Override
  public void write(byte[] bytes) throws IOException {
    write(bytes, 0, bytes.length);
  }

  @Override
  public void write(byte[] bytes, int offset, int length) throws IOException {
    int written = 0;
    do {
      // Large writes skip the copy when nothing is buffered: with count 0 and 100000 bytes left
      // against a 65536-byte buffer, all of them go straight out.
      if (count == 0 && (length - written) >= buffer.length) {
        out.write(bytes, offset+written, length-written);
        return;
      }

      final int canWrite = Math.min(length - written, buffer.length - count);
      System.arraycopy(bytes, offset+written, buffer, count, canWrite);
      count += canWrite;
      written += canWrite;
      if (count == buffer.length && count > 0) {
        out.write(buffer, 0, count);
        count = 0;
      }
    } while (written < length);
  }
}

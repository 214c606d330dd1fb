/*
 * Defines an image source that can be decoded, queried for its type and orientation, and rewound,
 * with two implementations. StreamImageReader wraps an InputStream in a StreamRewinder and rewinds
 * it before every read, handing the buffered stream to BitmapFactory or the d helpers.
 * FileDescriptorImageReader rewinds a ParcelFileDescriptor before each read, gives each header
 * parser a fresh buffered stream over it, and returns the first known answer. Both pass
 * byteArrayPool on to the buffered streams they read through.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public interface ParcelFileDescriptorSource {
   Bitmap decode(BitmapFactory.Options options) throws IOException;

   ImageHeaderParser.ImageType getImageType() throws IOException;

   int getOrientation() throws IOException;

   void rewind();

   public static final class StreamImageReader implements ParcelFileDescriptorSource {
      public final ObjectStore byteArrayPool;
      public final List<ImageHeaderParser> parsers;
      public final StreamRewinder rewinder;

      public StreamImageReader(InputStream stream, List<ImageHeaderParser> parsers, ObjectStore byteArrayPool) {
         Objects.requireNonNull(byteArrayPool, "Argument must not be null");
         this.byteArrayPool = byteArrayPool;
         Objects.requireNonNull(parsers, "Argument must not be null");
         this.parsers = parsers;
         // All reads share this one rewinder, so every read starts with rewindAndGet to return to
         // the stream's start.
         this.rewinder = new StreamRewinder(stream, byteArrayPool);
      }

      public Bitmap decode(BitmapFactory.Options options) throws IOException {
         return BitmapFactory.decodeStream(this.rewinder.rewindAndGet(), null, options);
      }

      public ImageHeaderParser.ImageType getImageType() throws IOException {
         return com.bumptech.glide.load.d.b(this.parsers, this.rewinder.rewindAndGet(), this.byteArrayPool);
      }

      public int getOrientation() throws IOException {
         return com.bumptech.glide.load.d.a(this.parsers, this.rewinder.rewindAndGet(), this.byteArrayPool);
      }

      public void rewind() {
         RecyclableBufferedInputStream stream = this.rewinder.bufferedStream;
         synchronized (stream) {
            // Only the buffered stream's mark limit changes; it is set to its buffer's length
            // while holding the stream's lock, and the stream position is untouched.
            stream.markLimit = stream.buffer.length;
         }
      }
   }

   public static final class FileDescriptorImageReader implements ParcelFileDescriptorSource {
      public final ObjectStore byteArrayPool;
      public final ParcelFileDescriptorRewinder descriptorRewinder;
      public final List<ImageHeaderParser> parsers;

      public FileDescriptorImageReader(ParcelFileDescriptor descriptor, List<ImageHeaderParser> parsers, ObjectStore byteArrayPool) {
         Objects.requireNonNull(byteArrayPool, "Argument must not be null");
         this.byteArrayPool = byteArrayPool;
         Objects.requireNonNull(parsers, "Argument must not be null");
         this.parsers = parsers;
         // The descriptor is reached only through this rewinder, and each method rewinds it before
         // reading.
         this.descriptorRewinder = new ParcelFileDescriptorRewinder(descriptor);
      }

      public Bitmap decode(BitmapFactory.Options options) throws IOException {
         return BitmapFactory.decodeFileDescriptor(this.descriptorRewinder.rewindAndGet().getFileDescriptor(), null, options);
      }

      public ImageHeaderParser.ImageType getImageType() throws IOException {
         // Tries the parsers in list order and returns the first type other than UNKNOWN. With no
         // parsers, or none that recognises the data, the result is UNKNOWN.
         List<ImageHeaderParser> parsers = this.parsers;
         ParcelFileDescriptorRewinder rewinder = this.descriptorRewinder;
         ObjectStore pool = this.byteArrayPool;
         int size = parsers.size();
         int index = 0;

         while (true) {
            if (index >= size) {
               return ImageHeaderParser.ImageType.UNKNOWN;
            }

            ImageHeaderParser parser = parsers.get(index);
            RecyclableBufferedInputStream stream = null;

            ImageHeaderParser.ImageType type;
            try {
               // Each parser gets a new buffered stream over the rewound descriptor, so earlier
               // parsers' reads don't shift where it starts.
               stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
               type = parser.c(stream);
            } finally {
               if (stream != null) {
                  try {
                     stream.close();
                  } catch (IOException ignored) {
                  }
               }

               rewinder.rewindAndGet();
            }

            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }

            ++index;
         }
      }

      public int getOrientation() throws IOException {
         // Uses the same scheme as getImageType, with -1 meaning no orientation was found. The
         // first parser returning anything else wins, and an empty list gives -1.
         List<ImageHeaderParser> parsers = this.parsers;
         ParcelFileDescriptorRewinder rewinder = this.descriptorRewinder;
         ObjectStore pool = this.byteArrayPool;
         int size = parsers.size();
         int index = 0;

         while (true) {
            int orientation = -1;
            if (index >= size) {
               return orientation;
            }

            ImageHeaderParser parser = parsers.get(index);
            RecyclableBufferedInputStream stream = null;

            try {
               stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
               orientation = parser.b(stream, pool);
            } finally {
               if (stream != null) {
                  try {
                     stream.close();
                  } catch (IOException ignored) {
                  }
               }

               rewinder.rewindAndGet();
            }

            if (orientation != -1) {
               return orientation;
            }

            ++index;
         }
      }

      /**
       * Nothing to do, since every read already rewinds the descriptor first.
       */
      public void rewind() {
      }
   }
}

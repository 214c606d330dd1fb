package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A simple model loader for fetching data from a file on disk.
 *
 * @param <Data> The type of data that will be loaded from the selected file (ie
 *     {@link InputStream} or {@link ParcelFileDescriptor}).
 */
public class FileLoader<Data> implements ModelLoader<File, Data> {
  public final Opener<Data> fetcher;

  public FileLoader(Opener<Data> fetcher) {
    this.fetcher = fetcher;
  }

  @Override
  public boolean handles(File model) {
    // Every File is accepted. A missing file surfaces only at load time, through onLoadFailed.
    return true;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(File model, int width, int height, Options options) {
    // The cache key is the File alone. Width, height and options are ignored, so all sizes share
    // one source key.
    return new ModelLoader.LoadData<>(new ObjectKey(model), new FileFetcher<>(model, fetcher));
  }

  /**
   * Factory for loading {@link InputStream}s from File.
   */
  public static class FileInputStreamFactory extends FileModelFactory<InputStream> {

    public FileInputStreamFactory() {
      super(
          new Opener<InputStream>() {
            @Override
            public Class<InputStream> getDataClass() {
              return InputStream.class;
            }

            @Override
            public InputStream open(File file) throws FileNotFoundException {
              return new FileInputStream(file);
            }

            @Override
            public void close(InputStream inputStream) throws IOException {
              inputStream.close();
            }
          });
    }
  }

  /**
   * Factory for loading {@link ParcelFileDescriptor}s from File objects.
   */
  public static class ParcelFileDescriptorFactory extends FileModelFactory<ParcelFileDescriptor> {
    public ParcelFileDescriptorFactory() {
      super(
          new Opener<ParcelFileDescriptor>() {
            @Override
            public Class<ParcelFileDescriptor> getDataClass() {
              return ParcelFileDescriptor.class;
            }

            @Override
            public ParcelFileDescriptor open(File file) throws FileNotFoundException {
              // Opened read-only.
              return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }

            @Override
            public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
              parcelFileDescriptor.close();
            }
          });
    }
  }

  public static final class FileFetcher<Data> implements DataFetcher<Data> {
    public final File file;
    public final Opener<Data> opener;
    public Data data;

    public FileFetcher(File file, Opener<Data> opener) {
      this.file = file;
      this.opener = opener;
    }

    @Override
    public void loadData(com.bumptech.glide.Priority priority, DataCallback<? super Data> callback) {
      try {
        // Only FileNotFoundException is reported to the callback. Other exceptions from open
        // propagate to the caller.
        data = opener.open(file);
      } catch (FileNotFoundException e) {
        // Logging is gated on the "FileLoader" tag being loggable at DEBUG.
        if (Log.isLoggable("FileLoader", Log.DEBUG)) {
          Log.d("FileLoader", "Failed to open file", e);
        }
        callback.onLoadFailed(e);
        return;
      }

      // The fetcher keeps this reference and closes it in cleanup(), so consumers must be done
      // with it by then.
      callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
      // data is null if open failed or loadData never ran. Close errors are swallowed.
      if (data != null) {
        try {
          opener.close(data);
        } catch (IOException e) {
          // Ignored.
        }
      }
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public Class<Data> getDataClass() {
      return opener.getDataClass();
    }

    @Override
    public com.bumptech.glide.load.a getDataSource() {
      return com.bumptech.glide.load.a.LOCAL;
    }
  }

  /**
   * Interface that allows the generic {@link FileFetcher} to open different types of resources for
   * different types of {@link java.io.InputStream}s or similar.
   *
   * @param <Data> The type of data the opened resource will provide access to.
   */
  public interface Opener<Data> {
    /**
     * A missing file must raise FileNotFoundException so FileFetcher reports it as a load failure.
     */
    Data open(File file) throws FileNotFoundException;

    void close(Data data) throws IOException;

    Class<Data> getDataClass();
  }

  public static class FileModelFactory<Data> implements ModelLoaderFactory<File, Data> {
    public final Opener<Data> factory;

    public FileModelFactory(Opener<Data> factory) {
      this.factory = factory;
    }

    /**
     * Each build returns a new loader that shares the same Opener. The argument is not used.
     */
    @Override
    public final ModelLoader<File, Data> build(MultiModelLoaderFactory unused) {
      return new FileLoader<>(factory);
    }
  }
}

/*
 * Base fetcher for local Uris: d opens the data through the subclass's e and reports success or
 * failure to the callback, b later releases that data through c, and the data field links the two
 * calls. cancel does nothing because opening happens synchronously inside d.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements ly<T> {
    public final ContentResolver contentResolver;
    public final Uri uri;
    public T data;

    /** Releases data opened by {@link #e}. */
    public abstract void c(T t) throws IOException;

    /** Opens the data for the given uri. */
    public abstract T e(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final void d(com.bumptech.glide.Priority priority, ly.a<? super T> callback) {
        try {
            this.data = e(this.uri, this.contentResolver);
        } catch (FileNotFoundException e) {
            // Level 3 is Log.DEBUG; the missing file is reported to the callback rather than
            // thrown.
            if (Log.isLoggable("LocalUriFetcher", 3)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.c(e);
            return;
        }
        callback.e((T) this.data);
    }

    @Override
    public void b() {
        T t = this.data;
        if (t != null) {
            try {
                // Close errors are swallowed so cleanup never throws; if d never opened anything,
                // b does nothing.
                c(t);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public com.bumptech.glide.load.a f() {
        return com.bumptech.glide.load.a.LOCAL;
    }
}
